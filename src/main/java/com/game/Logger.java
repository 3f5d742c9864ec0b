/*
 * Writes a message to the libGDX application log under the "Game" tag.
 */
package com.game;

import com.badlogic.gdx.Gdx;

public class Logger {

    public static void info(String message) {
        Gdx.app.log("Game", message);
    }
}
