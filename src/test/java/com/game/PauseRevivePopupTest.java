package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;
import com.core.util.Assets;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.model.Session;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.HudLabel;
import com.game.action.RopeHook;
import com.game.screen.GameScreen;
import com.game.screen.StartScreen;
import com.google.android.gms.ads.h_2;
import com.google.firebase.remoteconfig.n;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9: the pause popup and the revive popup at time-out. */
@RunWith(RobolectricTestRunner.class)
public class PauseRevivePopupTest {
    GameHost host;

    @Before
    public void start() throws Exception {
        h_2.shown.clear();
        host = new GameHost().start();
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
    }

    @After
    public void stop() {
        h_2.noFill.clear();
        n.values.clear();
        host.stop();
    }

    /** Opens level lv as a regular level lasting seconds, past its target popup. */
    static RopeHook play(GameHost host, int lv, int seconds) throws Exception {
        MainGame.getSession().profile.tutorialLv = Math.max(5, lv - 1);
        MainGame.getSession().playData.curLv = lv;
        n.values.setProperty("playTimeLevel" + lv, seconds + "");
        MainGame.instance.changeScreen(new GameScreen());
        host.frames(90);
        host.tap(find("target/targetGr/exitBtn"));
        host.frames(20);
        for (Actor a : LayerUtil.getGroup(Layer.sprite).getChildren())
            if (a instanceof RopeHook) return (RopeHook) a;
        return null;
    }

    static Actor find(String path) {
        return MainGame.getHud().find(path, Actor.class);
    }

    static String toast() {
        return ((HudGroup) MainGame.getHud().getChildren().peek()).find("title", Label.class).getText().toString();
    }

    static Session saved() {
        return new Json().fromJson(Session.class, Gdx.app.getPreferences("com.billyadventure").getString("session"));
    }

    static boolean face(String button, String region) {
        TextureRegionDrawable d = (TextureRegionDrawable) MainGame.getHud().find(button, HudLabel.class).getBackgroundImage().getDrawable();
        return d.getRegion() == Assets.get().findRegion(region);
    }

    @Test
    public void pauseFreezesTogglesSavedFlagsResumesAndGoesHome() throws Exception {
        MainGame.getSession().playData.isMusicOn = true;
        RopeHook level = play(host, 9, 60);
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
        RopeHook level = play(host, 9, 1);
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
        assertEquals("30", MainGame.getHud().find("header/timeGr/time", Label.class).getText().toString());
        assertFalse(find("revive").isVisible() || level.finished);

        MainGame.getHud().fireEvent("reviveEvent", "show", 0, null);
        host.frames(30);
        h_2.noFill.add("banner");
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
        RopeHook level = play(host, 5, 1);
        host.until(() -> find("revive").isVisible(), 200);
        host.frames(30);
        assertFalse(find("revive/reviveGr/reviveAd").isVisible() || find("revive/reviveGr/exitBtn").isVisible());
        MainGame.getSession().inventory.coin = 20;
        host.tap(find("revive/reviveGr/revive"));
        assertEquals(60, level.countdown);
        assertEquals(0, MainGame.getSession().inventory.coin);
    }
}
