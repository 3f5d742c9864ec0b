package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A sized group whose descendants are found by a slash path of names, e.g. "scoreGr/point". */
public class HudGroup extends Group {
    public HudGroup(float width, float height) {
        setSize(width, height);
    }

    /** Each path segment names a child of the previous actor (direct children first); null when missing. */
    @SuppressWarnings("unchecked")
    public <T extends Actor> T findChild(String path, Class<T> type) {
        return (T) walk(this, path);
    }

    public <T extends Actor> T find(String path, Class<T> type) { return findChild(path, type); }

    static Actor walk(Actor from, String path) {
        for (String name : path.split("/")) {
            if (!(from instanceof Group)) return null;
            from = ((Group) from).findActor(name);
        }
        return from;
    }
}
