/*
 * Plain public fields for level, points, audio and background settings, saved with the session;
 * level and background index start at 1, sound and music on.
 */
package com.core.model.composite;

/**
 * Progress through the levels and the sound settings.
 */
public class PlayData {
    public int curLv = 1, curPoint, startPoint, highScore;
    public boolean isSoundOn = true, isMusicOn = true;
    public int backGroundIndex = 1, backGroundCount;

    /** A lost run keeps no gold: the next level starts from 0 points. */
    public void resetLoose() {
        curPoint = 0;
        startPoint = 0;
    }
}
