/*
 * Holds the tutorial's dialog lines as public static strings, all assigned once in the static
 * block when the class is first used. The lines place bracketed color names such as [BLACK] and
 * [RED] before the words they color, and use \n to start a new line within one message.
 */
package com.game.config;

public class TutorialText {
    public static String introText;
    public static String aimHintText;
    public static String targetHintText;
    public static String timeLimitHintText;
    public static String grabRockHintText;
    public static String weightHintText;
    public static String dynamiteHintText;
    public static String grabRockFirstHintText;
    public static String throwDynamiteHintText;
    public static String diamondHintText;
    public static String powerUpHintText;
    public static String fastMiningHintText;
    public static String powerUpDurationHintText;
    public static String reviveHintText;
    public static String failHintText;
    
    static {
        // The two leading spaces in this and the next three strings are part of the text, so
        // trimming them shifts where these lines start.
        TutorialText.introText = "  [BLACK]Welcome to Warden's mine area!";
        TutorialText.aimHintText = "  [BLACK]Aim the hook accurately to obtain high value gold block";
        TutorialText.targetHintText = "  [BLACK]This is today's target.\nLet's collect as many gold as possible";
        TutorialText.timeLimitHintText = "  [BLACK]There is [RED]time-limit [BLACK]for mining in an area,\nTry to reach your target before the time runs out";
        TutorialText.grabRockHintText = "[BLACK] Try to grab the rock first to clear the path";
        TutorialText.weightHintText = "[BLACK] Different object has different weight which affects your mining speed\nTry to avoid objects with great weight but low values";
        TutorialText.dynamiteHintText = "[BLACK] You can use the [RED]dynamite[BLACK] we just got to destroy the blocking rock";
        TutorialText.grabRockFirstHintText = "[BLACK] Let's grap that rock over there first";
        TutorialText.throwDynamiteHintText = "[BLACK] Now, tap on the [RED]dynamite[BLACK] to throw it!";
        TutorialText.diamondHintText = "[BLACK] Great!, now it's your turn to destroy the other rock and mine those diamond";
        TutorialText.powerUpHintText = "[BLACK] Thank to the [RED]power up potion[BLACK] we just obtain\nWarden now feels super strong";
        // Like the other multi-line hints, the \n splits this into two lines, so moving it changes
        // where the message wraps.
        TutorialText.fastMiningHintText = "[BLACK] Wow, that was incredibly fast\nLet's try to clear as many rock as possible before the time run out";
        TutorialText.powerUpDurationHintText = "[BLACK] Although the effect is stunning but please keep in my that\nit will [RED]only last for 1 round";
        TutorialText.reviveHintText = "[BLACK] Oops, seem like we ran out of time, but don't worry\nYou can revive by clicking on the revive button";
        // The restart at level 1 is only stated here; this class holds text and does not enforce
        // that rule.
        TutorialText.failHintText = "[BLACK] Becareful, if you [RED]fail[BLACK]\n You will be starting over at level 1";
    }
}
