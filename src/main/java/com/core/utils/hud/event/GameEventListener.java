package com.core.utils.hud.event;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Receives the HUD events it subscribed to by event name. */
public interface GameEventListener {
    /**
     * @param actor the clicked or addressed actor, null for a plain fired event
     * @param type  what happened ("show", "exit", ...)
     */
    void onEvent(Actor actor, String type, int value, Object params);
}
