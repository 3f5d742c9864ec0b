/*
 * Lets fluent builders share these settings and one build sequence, so subclasses only create the
 * actor. The self type B lets each setter return the concrete builder, so chains keep access to
 * subclass methods.
 */
package com.core.utils.hud.builder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

/**
 * Shared part of the HUD builders. position(x, y) with align(a) places the actor against the
 * parent's edge or centre that a names (libGDX Align bits), the offsets pointing into the parent:
 * left/bottom count right/up, right/top count left/down, centre counts right/up. No align is
 * bottom-left, i.e. plain parent coordinates.
 */
@SuppressWarnings("unchecked")
public abstract class ActorBuilder<B extends ActorBuilder<B, A>, A extends Actor> {
    Group parent;
    String name;
    /**
     * A width of -1 means keep the actor's own size; build calls setSize only when width is not
     * negative.
     */
    float x, y, width = -1, height, scaleX = 1, scaleY = 1;
    int align = Align.bottomLeft, zIndex = -1;
    boolean visible = true, touchable = true;

    public B position(float x, float y) {
        this.x = x;
        this.y = y;
        return (B) this;
    }

    public B align(int align) {
        this.align = align;
        return (B) this;
    }

    /** The built actor is added to this group. */
    public B parent(Group parent) {
        this.parent = parent;
        return (B) this;
    }

    public B name(String name) {
        this.name = name;
        return (B) this;
    }

    public B size(float width, float height) {
        this.width = width;
        this.height = height;
        return (B) this;
    }

    /** Scales about the actor's centre. */
    public B scale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return (B) this;
    }

    public B visible(boolean visible) {
        this.visible = visible;
        return (B) this;
    }

    public B touchable(boolean touchable) {
        this.touchable = touchable;
        return (B) this;
    }

    /** Applied once the actor is in its parent. */
    public B zIndex(int zIndex) {
        this.zIndex = zIndex;
        return (B) this;
    }

    protected abstract A newActor();

    public A build() {
        A actor = newActor();
        if (width >= 0) actor.setSize(width, height);
        if (name != null) actor.setName(name);
        // The origin is computed from the current size, so it must come after setSize for scaling
        // to pivot on the centre.
        actor.setOrigin(Align.center);
        actor.setScale(scaleX, scaleY);
        actor.setVisible(visible);
        if (!touchable) actor.setTouchable(Touchable.disabled);
        if (parent != null) parent.addActor(actor);
        // Placed after adding and sizing, because placeIn reads both the parent's size and the
        // actor's.
        placeIn(actor, parent, x, y, align);
        // setZIndex has no effect without a parent, so it runs after addActor.
        if (zIndex >= 0) actor.setZIndex(zIndex);
        return actor;
    }

    /** The placement rule of the class comment. */
    public static void placeIn(Actor actor, Group parent, float x, float y, int align) {
        float pw = parent == null ? 0 : parent.getWidth(), ph = parent == null ? 0 : parent.getHeight();
        float w = actor.getWidth(), h = actor.getHeight();
        // With a 400x300 parent, a 100x50 actor and offset 10, 20, top-right gives 290, 230 and
        // centre gives 160, 145. Left is tested before right and bottom before top, and with no
        // parent only left and bottom give plain x and y.
        actor.setPosition(
                (align & Align.left) != 0 ? x : (align & Align.right) != 0 ? pw - w - x : (pw - w) / 2 + x,
                (align & Align.bottom) != 0 ? y : (align & Align.top) != 0 ? ph - h - y : (ph - h) / 2 + y);
    }
}
