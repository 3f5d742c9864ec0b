/*
 * Adds a name index on top of Group: named children are recorded as they are added, and walk
 * resolves paths through that index first, so an actor can still be reached after it leaves the
 * group.
 */
package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;

/** A sized group whose descendants are found by a slash path of names, e.g. "scoreGr/point". */
public class HudGroup extends Group {
    /** Named actors added to this group, kept when they are removed or moved elsewhere. */
    final ObjectMap<String, Actor> named = new ObjectMap<>();

    public HudGroup(float width, float height) {
        setSize(width, height);
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        if (actor.getName() == null) return;
        // as with findActor, the first child of a name wins while it stays here
        Actor had = named.get(actor.getName());
        // If the recorded actor has left this group, the newcomer takes over the name.
        if (had == null || had.getParent() != this) named.put(actor.getName(), actor);
    }

    /**
     * Each path segment names an actor added to the previous one, else a descendant it holds now
     * (direct children first); null when missing.
     */
    @SuppressWarnings("unchecked")
    public <T extends Actor> T find(String path, Class<T> type) {
        return (T) walk(this, path);
    }

    static Actor walk(Actor from, String path) {
        for (String name : path.split("/")) {
            if (!(from instanceof Group)) return null;
            Actor kept = from instanceof HudGroup ? ((HudGroup) from).named.get(name) : null;
            // findActor searches direct children first, then deeper descendants. A missing step
            // yields null, and the next step's Group check turns that into a null result.
            from = kept != null ? kept : ((Group) from).findActor(name);
        }
        return from;
    }
}
