/*
 * Holds the player's coin and booster counts as plain public fields; resetItemStage zeroes the
 * four one-level boosters and leaves the rest alone.
 */
package com.core.model.composite;

/**
 * Coins and boosters. power, dictionary (rock book), oil and leaf (clover) last one level;
 * dynamite and coins are kept; time is used up when a level starts.
 */
public class Inventory {
    public int coin, dynamite, power, leaf, dictionary, oil, time;

    public void resetItemStage() {
        power = 0;
        dictionary = 0;
        oil = 0;
        leaf = 0;
    }
}
