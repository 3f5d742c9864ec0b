/*
 * Holds the text describing each item's effect as public static strings set once in the static
 * block, with bracketed color names such as [GREEN] and [RED] placed before the words they color
 * and \n for line breaks.
 */
package com.game.config;

public class ItemHelpText {
    public static String digUpWarningText;
    public static String shinyOilText;
    public static String luckyCloverText;
    public static String rockDictionaryText;
    public static String powerPotionText;
    public static String clockText;
    
    static {
        ItemHelpText.digUpWarningText = "[BLACK]When you dig up something you don't want, tap on [RED]the bomb  you have to destroy it.";
        ItemHelpText.shinyOilText = "[GREEN] Shinning oil: [BLACK] Increase diamonds value.\nOnly last for [RED] one level.";
        ItemHelpText.luckyCloverText = "[GREEN] Lucky clover :[BLACK] Increase the chance of obtaining higher value item.\nOnly last for [RED] one level.";
        ItemHelpText.rockDictionaryText = "[GREEN] Rock dictionary :[BLACK] Increase rocks value.\nOnly last for [RED] one level.";
        ItemHelpText.powerPotionText = "[GREEN] Power potion:[BLACK] Increase your strength to pull faster.\nOnly last for [RED] one level.";
        // The 15 seconds is written into the text only; nothing here links it to a number used by
        // game logic.
        ItemHelpText.clockText = "[GREEN] Clock: [BLACK] Add 15 seconds more to the next level.";
    }
}
