/*
 * A static holder whose single HudManager field stays null until something assigns it.
 */
package com.core.utils.hud.widget;

import com.core.utils.hud.HudManager;

/** Global access to the HUD manager MainGame creates. */
public class HudRegistry {
    public static HudManager manager;
}
