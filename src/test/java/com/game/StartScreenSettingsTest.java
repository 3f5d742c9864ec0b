package com.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;
import com.core.model.Session;
import com.core.model.composite.PlayData;
import com.core.util.Assets;
import com.core.util.LayerUtil;
import com.core.utils.hud.Hud;
import com.core.utils.hud.HudLabel;
import com.game.screen.GameScreen;
import com.game.screen.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenSettingsTest {
    @Test
    public void settingsToggleAndSaveMusicAndSoundAndPlayOpensTheLevel() throws Exception {
        GameHost host = new GameHost().start();
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
        // as the pause popup's home button
        LayerUtil.clearAll();
        MainGame.getHud().reset();
        MainGame.instance.setScreen(new StartScreen());
        host.frames(1);
        Hud hud = MainGame.getHud();
        PlayData play = MainGame.getSession().playData;
        play.isMusicOn = play.isSoundOn = true;

        host.tap(hud.find("start/startGr/settingBtn", Actor.class));
        host.frames(15);
        assertTrue(hud.find("setting", Actor.class).isVisible());
        HudLabel music = hud.find("setting/settingGr/musicBtn", HudLabel.class);
        host.tap(music);
        host.tap(hud.find("setting/settingGr/soundBtn", Actor.class));
        assertFalse(play.isMusicOn || play.isSoundOn);
        Session saved = new Json().fromJson(Session.class, Gdx.app.getPreferences("com.billyadventure").getString("session"));
        assertFalse(saved.playData.isMusicOn || saved.playData.isSoundOn);
        host.tap(hud.find("setting/settingGr/exitBtn", Actor.class));
        host.frames(15);
        assertFalse(hud.find("setting", Actor.class).isVisible());

        // opened again, it shows the saved state
        host.tap(hud.find("start/startGr/settingBtn", Actor.class));
        host.frames(15);
        assertSame(Assets.get().findRegion("music_off"), ((TextureRegionDrawable) music.getBackgroundImage().getDrawable()).getRegion());
        host.tap(music);
        assertTrue(play.isMusicOn);
        host.tap(hud.find("setting/settingGr/exitBtn", Actor.class));
        host.frames(15);

        host.tap(hud.find("start/startGr/playBtn", Actor.class));
        assertTrue(MainGame.instance.getScreen() instanceof GameScreen);
        host.stop();
    }
}
