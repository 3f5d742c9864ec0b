/*
 * Reads tunable numbers from the platform object returned by MainGame.getPlatform(), one static
 * getter per setting, each passing a key and a literal fallback and converting the result. Float
 * getters use Float.parseFloat, which accepts a trailing f, so "10.5f" parses to 10.5; int getters
 * use Integer.parseInt, which does not. A string that fails to parse throws NumberFormatException
 * to the caller.
 */
package com.game.config;

import com.game.MainGame;

public class SettingsReader {
    public static float getBoneWeight() {
        return Float.parseFloat(MainGame.getPlatform().getString("boneWeight", "4"));
    }
    
    /**
     * The key is "getDiamondMousePoint" exactly as written, so a stored setting must use that
     * name, not "diamondMousePoint"; getDiamondPoint follows the same pattern.
     */
    public static int getDiamondMousePoint() {
        return Integer.parseInt(MainGame.getPlatform().getString("getDiamondMousePoint", "510"));
    }
    
    public static int getDiamondPoint() {
        return Integer.parseInt(MainGame.getPlatform().getString("getDiamondPoint", "500"));
    }
    
    public static float getDiamondWeight() {
        return Float.parseFloat(MainGame.getPlatform().getString("diamondWeight", "4f"));
    }
    
    /**
     * Unlike the other getters, this asks the platform for an int directly, so no string parsing
     * happens here.
     */
    public static int getFullScreen() {
        return MainGame.getPlatform().getInt("fullScreen", 3);
    }
    
    public static int getGold1Point() {
        return Integer.parseInt(MainGame.getPlatform().getString("gold1Point", "50"));
    }
    
    public static float getGold1Weight() {
        return Float.parseFloat(MainGame.getPlatform().getString("gold1Weight", "6f"));
    }
    
    public static int getGold2Point() {
        return Integer.parseInt(MainGame.getPlatform().getString("gold2Point", "100"));
    }
    
    public static float getGold2Weight() {
        return Float.parseFloat(MainGame.getPlatform().getString("gold2Weight", "8f"));
    }
    
    public static int getGold3Point() {
        return Integer.parseInt(MainGame.getPlatform().getString("gold3Point", "100"));
    }
    
    public static float getGold3Weight() {
        return Float.parseFloat(MainGame.getPlatform().getString("gold3Weight", "7f"));
    }
    
    public static int getGold4Point() {
        return Integer.parseInt(MainGame.getPlatform().getString("gold4Point", "300"));
    }
    
    public static float getGold4Weight() {
        return Float.parseFloat(MainGame.getPlatform().getString("gold4Weight", "10f"));
    }
    
    /**
     * The key here is the short "mouseW", not "mouseWeight".
     */
    public static float getMouseWeight() {
        return Float.parseFloat(MainGame.getPlatform().getString("mouseW", "4"));
    }
    
    /**
     * Level getters append the level number to the key, so level 3 reads "moveSpeedLevel3", and
     * every level passes the same fallback, 11 here.
     */
    public static int getMoveSpeedLevel(final int level) {
        return Integer.parseInt(MainGame.getPlatform().getString("moveSpeedLevel" + level, "11"));
    }
    
    public static int getRopeArcLevel(final int level) {
        return Integer.parseInt(MainGame.getPlatform().getString("ropeArcLevel" + level, "150"));
    }
    
    public static float getRotationSpeedLevel(final int level) {
        return Float.parseFloat(MainGame.getPlatform().getString("rotationSpeedLevel" + level, "1"));
    }
    
    public static float getSkullWeight() {
        return Float.parseFloat(MainGame.getPlatform().getString("skullWeight", "10"));
    }
    
    public static float getStone1Weight() {
        return Float.parseFloat(MainGame.getPlatform().getString("stone1Weight", "10"));
    }
    
    public static float getStone2Weight() {
        return Float.parseFloat(MainGame.getPlatform().getString("stone2Weight", "10.5f"));
    }
    
    public static float getStone3Weight() {
        return Float.parseFloat(MainGame.getPlatform().getString("stone3Weight", "10.5f"));
    }

    public static int getPlayTimeLevel(final int level) {
        return Integer.parseInt(MainGame.getPlatform().getString("playTimeLevel" + level, "60"));
    }
}
