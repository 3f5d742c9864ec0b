/*
 * Keeps the game's tuning values and some running state as public static fields that other code
 * can read and write directly, all filled by the static initializer the first time the class is
 * used. Weights, most gold and diamond point values, and the rotation speed are read through
 * SettingsReader from platform settings; the rest are literals. The initializer calls
 * MainGame.getSession() and LayerUtil.getWidth(), so both must return usable values before
 * anything touches GameConfig, and a parse failure there stops the class from loading. Derived
 * values such as itemValues and screenOffsetX are computed once and do not follow later changes to
 * their inputs.
 */
package com.game.config;

import com.core.util.LayerUtil;
import com.game.MainGame;

public class GameConfig {
    /**
     * Set once at class load from the rotation-speed setting for the session's current level, for
     * example the key rotationSpeedLevel3 at level 3; it is not recomputed when the level changes
     * unless something assigns it again.
     */
    public static float rotationSpeed;
    public static float hookSpeed;
    public static float reelSpeed;
    public static int ropeAngleOffset;
    public static int maxRopeArc;
    public static float speedScale;
    public static int powerBonus;
    public static String reviveLabel;
    public static String addTimeLabel;
    public static boolean reviveUsed;
    public static int dictionaryBonus;
    public static int oilBonus;
    public static int maxRopeLength;
    public static boolean debugMode;
    /**
     * Package-private, unlike the fields around it, so only classes in com.game.config can read or
     * change pullSpeedFactor and gravityFactor.
     */
    static float pullSpeedFactor;
    static float gravityFactor;
    public static boolean fullScreenEnabled;
    /**
     * roundTime, score, caughtWeight, roundCount and reviveUsed start at 60, 0, 0, 0 and false;
     * the static block assigns them only once per class load, so resetting them for a new round or
     * game has to be done by assigning them directly.
     */
    public static int roundTime;
    public static int score;
    /** Layer id of the object on the hook. */
    public static int caughtId;
    // Gold added to a clover's gold bag while a lucky clover is held, as oil adds oilBonus
    // (50) to diamonds.
    public static int leafBonus = 50;
    // Giá trị khối vàng
    public static float gold1Weight; 
    public static float gold2Weight;
    public static float gold3Weight;
    public static float gold4Weight;
    // Giá trị khối đá
    public static float stone1Weight;
    public static float stone2Weight;
    public static float stone3Weight;
    // Giá trị con chuột
    public static float mouseWeight;
    // Giá trị vật phẩm
    public static float itemWeightBase;
    // Giá trị viên kim cương
    public static float diamondWeight;
    // Giá trị xương
    public static float boneWeight;
    // Giá trị mũ đầu lâu
    public static float skullWeight;
    // Điểm để ăn được các item(Vang1,...)
    public static int gold1Point;
    public static int gold2Point;
    public static int gold3Point;
    public static int gold4Point;
    public static int stone1Point;
    public static int stone2Point;
    public static int mousePoint;
    public static int diamondMousePoint;
    public static int diamondPoint;
    
    public static int bonePoint;
    public static int skullPoint;
    public static float caughtWeight;
    public static int roundCount;
    public static int winCoins;
    public static int adWinCoins;
    public static int revivePrice;
    /**
     * Thirteen entries by position: 0 to 3 are gold1 to gold4, 4 bone, 5 skull, 6 stone1, 7 and 8
     * both stone2, 9 mouse, 10 diamond mouse, 11 a fixed 0, and 12 diamond.
     */
    public static int[] itemValues;
    public static float screenOffsetX;
    
    // Các outline của vật(polygon)
    public static float[] gold1Outline;
    public static float[] gold2Outline;
    public static float[] gold3Outline;
    public static float[] gold4Outline;
    public static float[] stone1Outline;
    public static float[] stone2Outline;
    public static float[] stone3Outline;
    public static float[] mouseOutline;
    public static float[] diamondMouseOutline;
    public static float[] diamondOutline;
    public static float[] bombOutline;
    public static float[] skullOutline;
    public static float[] boneOutline;
    public static float[] cloverOutline;
    
    static {
        // Reading curLv needs MainGame.getSession() to return a session whose playData is set when
        // the class loads; a null at either step throws here and GameConfig fails to initialize.
        GameConfig.rotationSpeed = SettingsReader.getRotationSpeedLevel(MainGame.getSession().playData.curLv);
        GameConfig.hookSpeed = 10.0f;
        GameConfig.reelSpeed = 11.5f;
        GameConfig.ropeAngleOffset = 90;
        GameConfig.maxRopeArc = 150;
        GameConfig.speedScale = 1.0f;
        GameConfig.powerBonus = 5;
        GameConfig.reviveLabel = "Revive";
        GameConfig.addTimeLabel = "Add Time";
        GameConfig.reviveUsed = false;
        GameConfig.dictionaryBonus = 30;
        GameConfig.oilBonus = 50;
        GameConfig.maxRopeLength = 100;
        GameConfig.debugMode = false;
        GameConfig.pullSpeedFactor = 2.0f;
        GameConfig.gravityFactor = 4.0f;
        GameConfig.fullScreenEnabled = true;
        GameConfig.roundTime = 60;
        GameConfig.score = 0;
        // Each weight getter parses a stored string, so a value like "6f" is accepted, while a
        // non-numeric string throws NumberFormatException and aborts the whole static block.
        GameConfig.gold1Weight = SettingsReader.getGold1Weight();
        GameConfig.gold2Weight = SettingsReader.getGold2Weight();
        GameConfig.gold3Weight = SettingsReader.getGold3Weight();
        GameConfig.gold4Weight = SettingsReader.getGold4Weight();
        GameConfig.stone1Weight = SettingsReader.getStone1Weight();
        GameConfig.stone2Weight = SettingsReader.getStone2Weight();
        GameConfig.stone3Weight = SettingsReader.getStone3Weight();
        GameConfig.mouseWeight = SettingsReader.getMouseWeight();
        // A literal rather than a setting, so platform settings cannot change it.
        GameConfig.itemWeightBase = 6.5f;
        GameConfig.diamondWeight = SettingsReader.getDiamondWeight();
        GameConfig.boneWeight = SettingsReader.getBoneWeight();
        GameConfig.skullWeight = SettingsReader.getSkullWeight();
        // The point getters use Integer.parseInt, which rejects decimals: a stored "50" works, but
        // "50.0" or "50f" throws, unlike the weight getters.
        GameConfig.gold1Point = SettingsReader.getGold1Point();
        GameConfig.gold2Point = SettingsReader.getGold2Point();
        GameConfig.gold3Point = SettingsReader.getGold3Point();
        GameConfig.gold4Point = SettingsReader.getGold4Point();
        // stone1Point, stone2Point, mousePoint, bonePoint and skullPoint are fixed literals here,
        // not settings, so only a code change alters them.
        GameConfig.stone1Point = 11;
        GameConfig.stone2Point = 20;
        GameConfig.mousePoint = 2;
        GameConfig.diamondMousePoint = SettingsReader.getDiamondMousePoint();
        GameConfig.diamondPoint = SettingsReader.getDiamondPoint();
        GameConfig.bonePoint = 7;
        GameConfig.skullPoint = 20;
        GameConfig.caughtWeight = 0.0f;
        GameConfig.roundCount = 0;
        GameConfig.winCoins = 20;
        GameConfig.adWinCoins = 45;
        GameConfig.revivePrice = 20;
        // Static initializers run top to bottom, so this must stay after the point
        // fields above; moved earlier it would capture zeros. The array copies the int values at
        // this moment, so later changes to gold1Point and the others are not reflected here.
        GameConfig.itemValues = new int[] { GameConfig.gold1Point, GameConfig.gold2Point, GameConfig.gold3Point, GameConfig.gold4Point, GameConfig.bonePoint, GameConfig.skullPoint, GameConfig.stone1Point, GameConfig.stone2Point, GameConfig.stone2Point, GameConfig.mousePoint, GameConfig.diamondMousePoint, 0, GameConfig.diamondPoint };
        // Centers a 1280-wide layout on the current layer width: at width 1920 the offset is (1920
        // - 1280) / 2 = 320, and on a narrower layer, say 1024, it becomes -128.
        GameConfig.screenOffsetX = (LayerUtil.getWidth() - 1280.0f) / 2.0f;
        // Each outline is a flat array of alternating x and y values, one pair per polygon vertex;
        // gold1Outline's 16 floats give 8 vertices, the first at (3, 25).
        GameConfig.gold1Outline = new float[] { 3.0f, 25.0f, 0.0f, 15.0f, 4.0f, 7.0f, 13.0f, 1.0f, 33.0f, 13.0f, 32.0f, 26.0f, 24.0f, 31.0f, 10.0f, 31.0f };
        GameConfig.gold2Outline = new float[] { 44.0f, 44.0f, 43.0f, 52.0f, 34.0f, 59.0f, 24.0f, 60.0f, 21.0f, 59.0f, 13.0f, 54.0f, 3.0f, 37.0f, 0.0f, 21.0f };
        GameConfig.gold3Outline = new float[] { 13.0f, 69.0f, 4.0f, 59.0f, 0.0f, 41.0f, 2.0f, 23.0f, 18.0f, 7.0f, 35.0f, 3.0f, 53.0f, 5.0f, 71.0f, 13.0f };
        GameConfig.gold4Outline = new float[] { 8.0f, 28.0f, 10.0f, 13.0f, 28.0f, 3.0f, 48.0f, 1.0f, 65.0f, 4.0f, 88.0f, 19.0f, 95.0f, 36.0f, 96.0f, 55.0f };
        // Several outlines repeat a point, either back to back as (0, 36) in stone2Outline or the
        // start point at the end as (7, 42) here, so the pair count can exceed the number of
        // distinct vertices: 12 pairs but 11 distinct points in this one.
        GameConfig.stone1Outline = new float[] { 7.0f, 42.0f, 2.0f, 37.0f, 0.0f, 22.0f, 6.0f, 7.0f, 18.0f, 1.0f, 42.0f, 2.0f, 50.0f, 9.0f, 55.0f, 23.0f, 48.0f, 35.0f, 36.0f, 44.0f, 21.0f, 48.0f, 7.0f, 42.0f };
        GameConfig.stone2Outline = new float[] { 16.0f, 53.0f, 4.0f, 47.0f, 0.0f, 36.0f, 0.0f, 36.0f, 2.0f, 23.0f, 9.0f, 10.0f, 20.0f, 1.0f, 48.0f, 1.0f, 60.0f, 8.0f, 68.0f, 20.0f, 68.0f, 20.0f, 73.0f, 42.0f, 62.0f, 58.0f, 46.0f, 69.0f, 37.0f, 71.0f, 29.0f, 66.0f, 16.0f, 53.0f, 0.0f, 36.0f };
        GameConfig.stone3Outline = new float[] { 23.0f, 94.0f, 8.0f, 83.0f, 2.0f, 73.0f, 0.0f, 52.0f, 3.0f, 34.0f, 3.0f, 34.0f, 14.0f, 18.0f, 32.0f, 3.0f, 44.0f, 1.0f, 61.0f, 5.0f, 73.0f, 14.0f, 85.0f, 33.0f, 86.0f, 50.0f, 81.0f, 72.0f };
        GameConfig.mouseOutline = new float[] { 20.0f, 11.0f, 34.0f, 9.0f, 58.0f, 12.0f, 58.0f, 12.0f, 73.0f, 8.0f, 80.0f, 10.0f, 80.0f, 17.0f, 80.0f, 17.0f, 55.0f, 35.0f, 44.0f, 35.0f, 9.0f, 30.0f, 1.0f, 21.0f, 1.0f, 21.0f, 3.0f, 17.0f, 8.0f, 12.0f, 20.0f, 11.0f, 58.0f, 12.0f, 80.0f, 17.0f };
        // Same values as mouseOutline but in a separate array, so writing to one leaves the
        // other unchanged.
        GameConfig.diamondMouseOutline = new float[] { 20.0f, 11.0f, 34.0f, 9.0f, 58.0f, 12.0f, 58.0f, 12.0f, 73.0f, 8.0f, 80.0f, 10.0f, 80.0f, 17.0f, 80.0f, 17.0f, 55.0f, 35.0f, 44.0f, 35.0f, 9.0f, 30.0f, 1.0f, 21.0f, 1.0f, 21.0f, 3.0f, 17.0f, 8.0f, 12.0f, 20.0f, 11.0f, 58.0f, 12.0f, 80.0f, 17.0f };
        GameConfig.diamondOutline = new float[] { 7.0f, 31.0f, 2.0f, 23.0f, 4.0f, 15.0f, 20.0f, 2.0f, 37.0f, 18.0f, 34.0f, 28.0f, 26.0f, 33.0f, 12.0f, 33.0f };
        GameConfig.bombOutline = new float[] { 7.0f, 82.0f, 3.0f, 82.0f, 7.0f, 76.0f, 12.0f, 77.0f, 15.0f, 72.0f, 5.0f, 65.0f, 1.0f, 55.0f, 0.0f, 32.0f, 4.0f, 15.0f, 13.0f, 6.0f, 25.0f, 2.0f, 45.0f, 2.0f, 45.0f, 2.0f, 57.0f, 7.0f, 64.0f, 15.0f, 68.0f, 35.0f, 67.0f, 55.0f, 67.0f, 55.0f, 62.0f, 66.0f, 52.0f, 73.0f, 36.0f, 75.0f, 15.0f, 72.0f, 45.0f, 2.0f, 36.0f, 75.0f, 12.0f, 87.0f, 12.0f, 77.0f, 15.0f, 72.0f, 12.0f, 91.0f, 7.0f, 82.0f, 12.0f, 77.0f };
        GameConfig.skullOutline = new float[] { 24.0f, 9.0f, 26.0f, 4.0f, 34.0f, 1.0f, 50.0f, 5.0f, 50.0f, 13.0f, 50.0f, 13.0f, 57.0f, 30.0f, 56.0f, 40.0f, 47.0f, 53.0f, 35.0f, 58.0f, 22.0f, 58.0f, 9.0f, 53.0f, 1.0f, 44.0f, 0.0f, 30.0f, 5.0f, 18.0f, 15.0f, 10.0f, 24.0f, 9.0f, 50.0f, 13.0f };
        GameConfig.boneOutline = new float[] { 13.0f, 21.0f, 3.0f, 21.0f, 1.0f, 13.0f, 8.0f, 1.0f, 14.0f, 2.0f, 17.0f, 9.0f, 17.0f, 9.0f, 32.0f, 21.0f, 22.0f, 27.0f, 13.0f, 21.0f, 32.0f, 21.0f, 38.0f, 22.0f, 44.0f, 28.0f, 42.0f, 35.0f, 30.0f, 41.0f, 25.0f, 37.0f, 22.0f, 27.0f };
        GameConfig.cloverOutline = new float[] { 13.0f, 32.0f, 1.0f, 25.0f, 0.0f, 13.0f, 4.0f, 7.0f, 19.0f, 1.0f, 19.0f, 1.0f, 28.0f, 2.0f, 37.0f, 9.0f, 40.0f, 18.0f, 36.0f, 26.0f, 13.0f, 32.0f, 36.0f, 26.0f, 40.0f, 28.0f, 39.0f, 36.0f, 28.0f, 42.0f, 13.0f, 43.0f, 12.0f, 41.0f, 13.0f, 32.0f };
    }
}
