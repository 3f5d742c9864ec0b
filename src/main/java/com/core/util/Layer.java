/*
 * Each constant owns one Group for the whole run, so layers are reused across screens rather than
 * rebuilt.
 */
package com.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The stage's layer groups, declared in draw order: bottom, sprite, ui, top.
 */
public enum Layer {
    bottom, sprite, ui, top;

    private final Group group = new Group();

    public Group getGroup() {
        return group;
    }
}
