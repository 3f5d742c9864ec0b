package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.core.util.Assets;
import com.game.action.RopeHook;
import com.game.screen.StartScreen;
import com.google.android.gms.ads.h_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9: the pause popup and the revive popup at time-out. */
@RunWith(RobolectricTestRunner.class)
public class PauseRevivePopupTest extends LevelPlay {
    @Test
    public void pauseFreezesTogglesSavedFlagsResumesAndGoesHome() throws Exception {
        MainGame.getSession().playData.isMusicOn = true;
        RopeHook level = play(9, 60);
        MainGame.getSession().playData.isSoundOn = false;
        host.tap(find("header/pauseBtn"));
        int frozen = level.countdown;
        host.frames(130);
        assertTrue(find("pause").isVisible());
        assertEquals(frozen, level.countdown);
        // the icons follow the flags on show, even one changed elsewhere
        assertTrue(face("pause/pauseGr/soundBtn", "sound_off"));
        assertTrue(Assets.get().getMusic("bgmusic.mp3").isPlaying());

        host.tap(find("pause/pauseGr/musicBtn"));
        host.tap(find("pause/pauseGr/soundBtn"));
        assertFalse(saved().playData.isMusicOn);
        assertTrue(saved().playData.isSoundOn);
        assertTrue(face("pause/pauseGr/musicBtn", "music_off") && face("pause/pauseGr/soundBtn", "sound_on"));
        assertFalse(Assets.get().getMusic("bgmusic.mp3").isPlaying());
        host.tap(find("pause/pauseGr/musicBtn"));
        assertTrue(saved().playData.isMusicOn && face("pause/pauseGr/musicBtn", "music_on"));
        assertTrue(Assets.get().getMusic("bgmusic.mp3").isPlaying());

        host.tap(find("pause/pauseGr/conBtn"));
        host.frames(70);
        assertFalse(find("pause").isVisible());
        assertTrue(level.countdown < frozen);

        host.tap(find("header/pauseBtn"));
        host.frames(20);
        host.tap(find("pause/pauseGr/homeBtn"));
        host.frames(2);
        assertTrue(MainGame.instance.getScreen() instanceof StartScreen);
    }

    @Test
    public void reviveBuysTimeWithCoinsOrAnAdAndExitEndsTheLevel() throws Exception {
        RopeHook level = play(9, 1);
        host.until(() -> find("revive").isVisible(), 200);
        host.frames(30);
        MainGame.getSession().inventory.coin = 19;
        host.tap(find("revive/reviveGr/revive"));
        assertEquals("NOT ENOUGH MONEY", toast());
        assertEquals(19, MainGame.getSession().inventory.coin);

        MainGame.getSession().inventory.coin = 25;
        host.tap(find("revive/reviveGr/revive"));
        host.frames(40);
        assertEquals(5, MainGame.getSession().inventory.coin);
        assertEquals(5, saved().inventory.coin);
        assertEquals("30", text(find("header/timeGr/time")));
        assertFalse(find("revive").isVisible() || level.finished);

        MainGame.getHud().fireEvent("reviveEvent", "show", 0, null);
        host.frames(30);
        h_2.noFill.add("rewarded");
        host.tap(find("revive/reviveGr/reviveAd"));
        assertEquals("VIDEO IS NOT READY", toast());
        assertTrue(h_2.shown.isEmpty());
        h_2.noFill.clear();
        host.tap(find("revive/reviveGr/reviveAd"));
        host.frames(40);
        assertEquals("[rewarded]", h_2.shown.toString());
        assertEquals(60, level.countdown);
        assertFalse(find("revive").isVisible() || level.finished);

        MainGame.getHud().fireEvent("reviveEvent", "show", 0, null);
        host.frames(30);
        host.tap(find("revive/reviveGr/exitBtn"));
        host.frames(2);
        assertTrue(find("loosepopup").isVisible());
        assertFalse(level.won);
    }

    @Test
    public void levelFiveOffersOnlyCoinsForSixtySeconds() throws Exception {
        RopeHook level = play(5, 1);
        host.until(() -> find("revive").isVisible(), 200);
        host.frames(30);
        assertFalse(find("revive/reviveGr/reviveAd").isVisible() || find("revive/reviveGr/exitBtn").isVisible());
        MainGame.getSession().inventory.coin = 20;
        host.tap(find("revive/reviveGr/revive"));
        assertEquals(60, level.countdown);
        assertEquals(0, MainGame.getSession().inventory.coin);
    }
}
