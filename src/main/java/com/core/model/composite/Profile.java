/*
 * Player name, cosmetic choices and their unlock lists, saved as part of the session; each unlock
 * list starts holding index 1, so the default choices are owned from the start.
 */
package com.core.model.composite;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;

/**
 * The player and the collection. Avatar, background and skin indices start at 1; 1 of each is
 * chosen and unlocked from the start.
 */
public class Profile {
    public String name = makeName();
    public int avatarIndex = 1, bgIndex = 1, skinIndex = 1;
    public IntArray avatarUnlock = IntArray.with(1), backGroundUnlock = IntArray.with(1), skinUnlock = IntArray.with(1);
    /** The highest avatar unlocked by score. */
    public int avtStatus = 1;
    public boolean isUnlockAllAvt;
    public int tutorialLv, deadHighScore;

    /** A generated player name, such as "Miner4821". */
    public static String makeName() {
        // MathUtils.random(int, int) includes both ends, so the suffix always has four digits,
        // from 1000 to 9999.
        return "Miner" + MathUtils.random(1000, 9999);
    }
}
