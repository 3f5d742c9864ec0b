/*
 * Creates a HudGroup sized from the builder and builds every child builder with that group as its
 * parent, in array order.
 */
package com.core.utils.hud.builder;

import com.core.utils.hud.HudGroup;

/** Builds a sized HudGroup holding the given children, each placed inside it. */
public class GroupBuilder extends ActorBuilder<GroupBuilder, HudGroup> {
    private ActorBuilder<?, ?>[] children = {};

    public static GroupBuilder create() {
        return new GroupBuilder();
    }

    public GroupBuilder children(ActorBuilder<?, ?>... children) {
        // Replaces the array, so a second call drops the first call's children.
        this.children = children;
        return this;
    }

    @Override
    protected HudGroup newActor() {
        HudGroup group = new HudGroup(Math.max(width, 0), height);
        for (ActorBuilder<?, ?> child : children)
            child.parent(group).build();
        return group;
    }
}
