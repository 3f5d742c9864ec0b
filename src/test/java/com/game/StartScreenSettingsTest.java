/*
 * Walks the start screen's settings popup: music and sound turned off, the popup closed and
 * reopened to show the saved music state, music turned back on, then play pressed. The 15 frames
 * after each open or close let the popup finish showing or hiding before its visibility is
 * checked.
 */
package com.game;

import static org.junit.Assert.*;

import com.core.model.composite.PlayData;
import com.core.util.*;
import com.core.utils.hud.HudLabel;
import com.game.screen.GameScreen;
import com.game.screen.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenSettingsTest extends LevelPlay {
    @Test
    public void settingsToggleAndSaveAndPlayOpensTheLevel() throws Exception {
        // as the pause popup's home button
        LayerUtil.clearAll();
        MainGame.getHud().reset();
        MainGame.instance.setScreen(new StartScreen());
        PlayData play = MainGame.getSession().playData;
        // Both flags start on, so the two taps must turn them off.
        play.isMusicOn = play.isSoundOn = true;

        host.tap(find("start/startGr/settingBtn"));
        host.frames(15);
        assertTrue(find("setting").isVisible());
        HudLabel music = (HudLabel) find("setting/settingGr/musicBtn");
        host.tap(music);
        host.tap(find("setting/settingGr/soundBtn"));
        assertFalse(play.isMusicOn || play.isSoundOn);
        host.tap(find("setting/settingGr/exitBtn"));
        host.frames(15);
        assertFalse(find("setting").isVisible());

        // opened again, it shows the saved state
        host.tap(find("start/startGr/settingBtn"));
        host.frames(15);
        assertTrue(face("setting/settingGr/musicBtn", "music_off"));
        // The same button actor is tapped after reopening, so the popup keeps its actors between
        // openings.
        host.tap(music);
        assertTrue(play.isMusicOn);

        host.tap(find("setting/settingGr/exitBtn"));
        host.frames(15);
        host.tap(find("start/startGr/playBtn"));
        // This is checked with no frames in between, because the play tap switches the screen at
        // once.
        assertTrue(MainGame.instance.getScreen() instanceof GameScreen);
    }
}
