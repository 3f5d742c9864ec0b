package com.game.config;

import com.game.MainGame;

/**
 * Each getter asks the platform every time it is called; nothing is cached here. The second
 * argument is the default passed along with the key.
 */
public class SettingsReader {
    public static float getBoneWeight() {
        return getFloat("boneWeight", 4f);
    }
    
    public static int getDiamondMousePoint() {
        // The lookup uses the key string, not the method name. Renaming the method leaves the
        // stored key unchanged, and renaming the key orphans values already stored.
        return MainGame.getPlatform().getInt("getDiamondMousePoint", 510);
    }
    
    public static int getDiamondPoint() {
        return MainGame.getPlatform().getInt("getDiamondPoint", 500);
    }
    
    public static float getDiamondWeight() {
        return getFloat("diamondWeight", 4f);
    }
    
    public static int getFullScreen() {
        return MainGame.getPlatform().getInt("fullScreen", 3);
    }
    
    public static int getGold1Point() {
        return MainGame.getPlatform().getInt("gold1Point", 50);
    }
    
    public static float getGold1Weight() {
        return getFloat("gold1Weight", 6f);
    }
    
    public static int getGold2Point() {
        return MainGame.getPlatform().getInt("gold2Point", 100);
    }
    
    public static float getGold2Weight() {
        return getFloat("gold2Weight", 8f);
    }
    
    public static int getGold3Point() {
        return MainGame.getPlatform().getInt("gold3Point", 100);
    }
    
    public static float getGold3Weight() {
        return getFloat("gold3Weight", 7f);
    }
    
    public static int getGold4Point() {
        return MainGame.getPlatform().getInt("gold4Point", 300);
    }
    
    public static float getGold4Weight() {
        return getFloat("gold4Weight", 10f);
    }
    
    public static float getMouseWeight() {
        return getFloat("mouseW", 4f);
    }
    
    public static int getMoveSpeedLevel(final int level) {
        // The level number is appended to the key, so level 3 reads "moveSpeedLevel3".
        return MainGame.getPlatform().getInt("moveSpeedLevel" + level, 11);
    }
    
    public static int getRopeArcLevel(final int level) {
        return MainGame.getPlatform().getInt("ropeArcLevel" + level, 150);
    }
    
    public static float getRotationSpeedLevel(final int level) {
        return getFloat("rotationSpeedLevel" + level, 1f);
    }
    
    public static float getSkullWeight() {
        return getFloat("skullWeight", 10f);
    }
    
    public static float getStone1Weight() {
        return getFloat("stone1Weight", 10f);
    }
    
    public static float getStone2Weight() {
        return getFloat("stone2Weight", 10.5f);
    }
    
    public static float getStone3Weight() {
        return getFloat("stone3Weight", 10.5f);
    }

    public static int getPlayTimeLevel(final int level) {
        return MainGame.getPlatform().getInt("playTimeLevel" + level, 60);
    }

    /** Like PlatformBridge.getInt: a missing or malformed value gives def. */
    private static float getFloat(String key, float def) {
        try {
            return Float.parseFloat(MainGame.getPlatform().getString(key, "" + def));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
