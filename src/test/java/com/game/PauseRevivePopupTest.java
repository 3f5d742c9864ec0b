/*
 * Tests of the pause popup and of the revive popup that opens when the level's time runs out. The
 * pause test swaps in a recording Sound for the winch. It checks the frozen countdown, the saved
 * music and sound flags with their button faces, resuming and going home. The revive tests buy
 * time with coins or a rewarded ad, with the ad unfilled or closed early through h_2. They also
 * check that exit ends the level, and that level 5 offers only coins.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.util.Assets;
import com.core.util.SoundPlayer;
import com.game.action.RopeHook;
import com.game.screen.StartScreen;
import com.google.android.gms.ads.h_2;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9: the pause popup and the revive popup at time-out. */
@RunWith(RobolectricTestRunner.class)
public class PauseRevivePopupTest extends LevelPlay {
    @Test
    @SuppressWarnings("unchecked")
    public void pauseFreezesTogglesSavedFlagsResumesAndGoesHome() throws Exception {
        // Music starts on, so that the pause test can switch it off and on again.
        MainGame.getSession().playData.isMusicOn = true;
        // 60 seconds of play, so that the countdown has room to run after resume.
        RopeHook level = play(9, 60);
        // the winch's sound, recording what is asked of it
        List<String> winch = new ArrayList<>();
        // The static sounds map is reached by reflection so that WorkUp.mp3 can be replaced.
        Field sounds = SoundPlayer.class.getDeclaredField("sounds");
        sounds.setAccessible(true);
        ((ObjectMap<String, Sound>) sounds.get(null)).put("WorkUp.mp3", (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
                new Class<?>[] {Sound.class}, (p, m, a) -> winch.add(m.getName()) && m.getReturnType() == long.class ? 0L : null));
        // The flag is changed behind the popup's back. The popup must still show sound_off when it
        // opens.
        MainGame.getSession().playData.isSoundOn = false;
        host.tap(find("header/pauseBtn"));
        int frozen = level.countdown;
        // Over two seconds of frames while paused must leave the countdown unchanged.
        host.frames(130);
        assertTrue(find("pause").isVisible());
        assertEquals(frozen, level.countdown);
        // the icons follow the flags on show, even one changed elsewhere
        assertTrue(face("pause/pauseGr/soundBtn", "sound_off"));
        // Music keeps playing while paused.
        assertTrue(Assets.get().getMusic("bgmusic.mp3").isPlaying());

        host.tap(find("pause/pauseGr/musicBtn"));
        host.tap(find("pause/pauseGr/soundBtn"));
        // Each toggle is saved at once: music is off and sound is on in the stored session.
        assertFalse(saved().playData.isMusicOn);
        assertTrue(saved().playData.isSoundOn);
        assertTrue(face("pause/pauseGr/musicBtn", "music_off") && face("pause/pauseGr/soundBtn", "sound_on"));
        // Turning music off stops the background track straight away.
        assertFalse(Assets.get().getMusic("bgmusic.mp3").isPlaying());
        host.tap(find("pause/pauseGr/musicBtn"));
        assertTrue(saved().playData.isMusicOn && face("pause/pauseGr/musicBtn", "music_on"));
        assertTrue(Assets.get().getMusic("bgmusic.mp3").isPlaying());

        host.tap(find("pause/pauseGr/conBtn"));
        host.frames(70);
        assertFalse(find("pause").isVisible());
        // On continue, the last call made to the winch sound is resume.
        assertEquals("resume", winch.get(winch.size() - 1));
        // The countdown runs again after continue.
        assertTrue(level.countdown < frozen);

        host.tap(find("header/pauseBtn"));
        host.frames(20);
        host.tap(find("pause/pauseGr/homeBtn"));
        host.frames(2);
        // The home button leaves the level for the StartScreen.
        assertTrue(MainGame.instance.getScreen() instanceof StartScreen);
    }

    @Test
    public void reviveBuysTimeWithCoinsOrAnAdAndExitEndsTheLevel() throws Exception {
        // One second of play, so that time runs out and the revive popup opens.
        RopeHook level = play(9, 1);
        host.until(() -> find("revive").isVisible(), 200);
        host.frames(30);
        // 19 coins is below the price: 45 drops to 25 below, so reviving costs 20.
        MainGame.getSession().inventory.coin = 19;
        host.tap(find("revive/reviveGr/revive"));
        assertEquals("NOT ENOUGH MONEY", toast());
        assertEquals(19, MainGame.getSession().inventory.coin);

        MainGame.getSession().inventory.coin = 45;
        host.tap(find("revive/reviveGr/revive"));
        // a second tap while the panel slides away buys nothing
        host.tap(find("revive/reviveGr/revive"));
        // 40 frames let the panel slide away.
        host.frames(40);
        assertEquals(25, MainGame.getSession().inventory.coin);
        // The coin spend is also in the saved session.
        assertEquals(25, saved().inventory.coin);
        // The coin revive sets the clock to 30.
        assertEquals("30", text(find("header/timeGr/time")));
        assertFalse(find("revive").isVisible() || level.finished);

        // The show event reopens the revive popup without another time-out.
        MainGame.getHud().fireEvent("reviveEvent", "show", 0, null);
        host.frames(30);
        // With the rewarded ad unfilled, the tap shows a toast and no ad is recorded.
        h_2.noFill.add("rewarded");
        host.tap(find("revive/reviveGr/reviveAd"));
        assertEquals("VIDEO IS NOT READY", toast());
        assertTrue(h_2.shown.isEmpty());
        h_2.noFill.clear();
        // an ad closed before its end grants nothing
        h_2.closedEarly = true;
        int left = level.countdown;
        host.tap(find("revive/reviveGr/reviveAd"));
        host.frames(2);
        assertEquals(left, level.countdown);
        assertTrue(find("revive").isVisible());
        h_2.closedEarly = false;
        host.tap(find("revive/reviveGr/reviveAd"));
        host.frames(40);
        // Both the ad closed early and the full one are recorded, and only the full one granted
        // time.
        assertEquals("[rewarded, rewarded]", h_2.shown.toString());
        // The completed ad leaves the countdown at 60.
        assertEquals(60, level.countdown);
        assertFalse(find("revive").isVisible() || level.finished);

        MainGame.getHud().fireEvent("reviveEvent", "show", 0, null);
        host.frames(30);
        host.tap(find("revive/reviveGr/exitBtn"));
        host.frames(2);
        // Exit shows the lose popup, and the level is not won.
        assertTrue(find("loosepopup").isVisible());
        assertFalse(level.won);
    }

    @Test
    public void levelFiveOffersOnlyCoinsForSixtySeconds() throws Exception {
        RopeHook level = play(5, 1);
        host.until(() -> find("revive").isVisible(), 200);
        host.frames(30);
        // On level 5 neither the ad button nor the exit button is shown.
        assertFalse(find("revive/reviveGr/reviveAd").isVisible() || find("revive/reviveGr/exitBtn").isVisible());
        MainGame.getSession().inventory.coin = 20;
        host.tap(find("revive/reviveGr/revive"));
        assertEquals(60, level.countdown);
        // Exactly 20 coins buy the revive, leaving 0, and the countdown is set to 60.
        assertEquals(0, MainGame.getSession().inventory.coin);
    }
}
