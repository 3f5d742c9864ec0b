package com.game;

import static com.game.ServerAnalyticsTest.find;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.config.SettingsReader;
import com.game.data.LevelData;
import com.game.level.HookController;
import com.game.screen.GameScreen;
import com.google.firebase.remoteconfig.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    private static void start(GameHost host, String layout, String playTime) throws Exception {
        n.values.setProperty("level9", layout);
        n.values.setProperty("playTimeLevel9", playTime);
        MainGame.instance.changeScreen(new GameScreen());
        host.frames(2);
    }

    @Test
    public void remoteLevelLayoutAndPlayTimeReachTheLevelAndBrokenOnesFallBack() throws Exception {
        GameHost host = new GameHost().start();
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
        MainGame.getSession().profile.tutorialLv = 6;
        MainGame.getSession().playData.curLv = 9;
        start(host, "{\"target\":123,\"catch\":[{\"id\":1,\"x\":600,\"y\":200}],\"mouse\":[]}", "42");
        assertEquals(": 123", ((Label) find("header/scoreGr/target")).getText().toString());
        assertEquals("42", ((Label) find("header/timeGr/time")).getText().toString());
        assertEquals(1, HookController.getInstance().getItems().size() + HookController.getInstance().specialItems.size());
        start(host, "{\"target\":", "4.5");
        n.values.clear();
        LevelData bundled = LevelData.load(9);
        assertEquals(": " + bundled.target, ((Label) find("header/scoreGr/target")).getText().toString());
        assertEquals("60", ((Label) find("header/timeGr/time")).getText().toString());
        assertEquals(bundled.catchPoints.size + bundled.mouseMoves.size, HookController.getInstance().getItems().size() + HookController.getInstance().specialItems.size());
        host.stop();
    }

    @Test
    public void settingsReadRemoteValuesAndFallBackOnMalformedOnes() throws Exception {
        GameHost host = new GameHost().start();
        n.values.setProperty("gold1Point", "777");
        n.values.setProperty("gold2Point", "7.5");
        n.values.setProperty("stone1Weight", "12.5");
        n.values.setProperty("stone2Weight", "heavy");
        n.values.setProperty("fullScreen", "x");
        assertEquals(777, SettingsReader.getGold1Point());
        assertEquals(100, SettingsReader.getGold2Point());
        assertEquals(12.5f, SettingsReader.getStone1Weight(), 0);
        assertEquals(10.5f, SettingsReader.getStone2Weight(), 0);
        assertEquals(3, SettingsReader.getFullScreen());
        n.values.clear();
        host.stop();
    }
}
