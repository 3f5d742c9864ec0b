/*
 * Checks server login, the leaderboard and the analytics events a level sends, by playing level 9
 * to a loss or a win. The first test logs in a second client and expects it to get the profile's
 * name, then loses with a score of 120 and opens the ranking through a HUD event. The second test
 * loses once after a revive ad, then wins, and looks for each expected event string among those
 * FirebaseAnalytics recorded.
 */
package com.game;

import static org.junit.Assert.*;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.server.ServerClientImpl;

@RunWith(RobolectricTestRunner.class)
public class ServerAnalyticsTest extends LevelPlay {
    @Test
    public void loginSetsTheNameALostLevelSubmitsItsHighScoreAndTheLeaderboardRanksIt() throws Exception {
        var client = MainGame.instance.serverClient;
        // Waits until the game's own client is logged in with a non-empty name before comparing
        // names.
        host.until(() -> client.isLoggedIn() && !client.getDisplayName().isEmpty(), 600);
        var sameDevice = new ServerClientImpl("", "device-1");
        sameDevice.login();
        host.until(sameDevice::isLoggedIn, 300);
        assertEquals(MainGame.getSession().profile.name, sameDevice.getDisplayName());
        MainGame.getSession().playData.highScore = 120;
        MainGame.getSession().playData.startPoint = 120;
        play(9, 1);
        until("revive");
        host.tap(find("revive/reviveGr/exitBtn"));
        MainGame.getHud().fireEvent("rankingEvent", "show", 0, null);
        host.until(() -> find("ranking/rankingGr/me") != null, 300);
        // The player's own row: rank 1, shown as YOU, with a score of 120.
        assertEquals("1|YOU|120|", texts(find("ranking/rankingGr/me")));
    }

    @Test
    public void levelEventsReachAnalyticsWithTheirParameters() throws Exception {
        FirebaseAnalytics.events.clear();
        MainGame.getSession().playData.startPoint = 0;
        play(9, 1);
        until("revive");
        host.tap(find("revive/reviveGr/reviveAd"));
        host.frames(60);
        // One tick left ends the revived attempt, so the revive popup comes back.
        level().countdown = 1;
        until("revive");
        host.tap(find("revive/reviveGr/exitBtn"));
        MainGame.getSession().playData.startPoint = 4365;
        play(9, 1);
        until("winpopup");
        // Only presence is checked, not order or count, and each string must match the recorded
        // event text exactly.
        for (String e : new String[] {"level_start Bundle[{level_id=9}]", "videoads Bundle[{type=revive}]",
                "level_failed Bundle[{level_id=9, gold_need=4340}]", "level_completed Bundle[{level_id=9, timeLeft=0, total_gold=4365, gold=0, goldSave=25}]"})
            assertTrue(e, FirebaseAnalytics.events.contains(e));
    }
}
