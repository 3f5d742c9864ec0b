package com.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.action.RopeHook;
import com.game.level.HookController;
import com.game.screen.GameScreen;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.server.ServerClientImpl;

@RunWith(RobolectricTestRunner.class)
public class ServerAnalyticsTest {
    /** Plays level past the tutorial from startPoint gold for 1 s, its target popup closed. */
    static GameHost play(GameHost host, int level, int startPoint) throws Exception {
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
        MainGame.getSession().profile.tutorialLv = 6;
        MainGame.getSession().playData.curLv = level;
        MainGame.getSession().playData.startPoint = startPoint;
        n.values.setProperty("playTimeLevel" + level, "1");
        MainGame.instance.changeScreen(new GameScreen());
        host.frames(30);
        host.tap(find("target/targetGr/exitBtn"));
        host.until(() -> !find("target").isVisible(), 60);
        return host;
    }

    static Actor find(String path) {
        return MainGame.getHud().find(path, Actor.class);
    }

    static String texts(Actor a) {
        if (a instanceof Label) return ((Label) a).getText() + "|";
        String s = "";
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) s += texts(c);
        return s;
    }

    /** Frames until the popup is up, then a second for its buttons to grow in. */
    static void until(GameHost host, String popup) throws Exception {
        host.until(() -> find(popup).isVisible(), 300);
        host.frames(60);
    }

    @Test
    public void loginSetsTheNameALostLevelSubmitsItsHighScoreAndTheLeaderboardRanksIt() throws Exception {
        GameHost host = new GameHost().start();
        var client = MainGame.instance.serverClient;
        host.until(() -> client.isLoggedIn() && !client.getDisplayName().isEmpty(), 600);
        var sameDevice = new ServerClientImpl("", "device-1");
        sameDevice.login();
        host.until(sameDevice::isLoggedIn, 300);
        assertEquals(MainGame.getSession().profile.name, sameDevice.getDisplayName());
        MainGame.getSession().playData.highScore = 120;
        play(host, 9, 120);
        until(host, "revive");
        host.tap(find("revive/reviveGr/exitBtn"));
        MainGame.getHud().fireEvent("rankingEvent", "show", 0, null);
        host.until(() -> find("ranking/rankingGr/me") != null, 300);
        assertEquals("1|YOU|120|", texts(find("ranking/rankingGr/me")));
        n.values.clear();
        host.stop();
    }

    @Test
    public void levelEventsReachAnalyticsWithTheirParameters() throws Exception {
        FirebaseAnalytics.events.clear();
        GameHost host = play(new GameHost().start(), 9, 0);
        until(host, "revive");
        host.tap(find("revive/reviveGr/reviveAd"));
        host.frames(60);
        ((RopeHook) HookController.getInstance().getItems().get(0).getParent()).countdown = 1;
        until(host, "revive");
        host.tap(find("revive/reviveGr/exitBtn"));
        play(host, 9, 600);
        until(host, "winpopup");
        for (String e : new String[] {"level_start Bundle[{level_id=9}]", "videoads Bundle[{type=revive}]",
                "level_failed Bundle[{level_id=9, gold_need=575}]", "level_completed Bundle[{level_id=9, timeLeft=0, total_gold=600, gold=0, goldSave=25}]"})
            assertTrue(e, FirebaseAnalytics.events.contains(e));
        n.values.clear();
        host.stop();
    }
}
