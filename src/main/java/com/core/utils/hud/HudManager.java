/*
 * Gives one place from which to hand out the shared Hud instance.
 */
package com.core.utils.hud;

/** Holds the game's one HUD. */
public class HudManager {
    public final Hud hud;

    public HudManager(Hud hud) {
        this.hud = hud;
    }
}
