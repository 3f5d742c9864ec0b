/*
 * End-to-end tests of the ad flow under Robolectric, with the game started by LevelPlay and driven
 * through GameHost taps and frames. The first test wins a level, passes through a fullscreen ad
 * into the shop, buys an item with a rewarded ad and checks that the banner shows only on the
 * shop. The second test feeds the interval through n.values and checks the callback answers of
 * showFullscreenAd and showRewardedAd. It also covers the interval, a paused activity and an
 * unfilled ad. Every ad shown is read back from h_2.shown, which LevelPlay clears before each
 * test.
 */
package com.game;

import static org.junit.Assert.*;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.screen.GameScreen;
import com.game.screen.ShopScreen;
import com.google.android.gms.ads.h_2;
import com.google.firebase.remoteconfig.n;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends LevelPlay {
    @Test
    public void aWonLevelOpensTheShopThroughAFullScreenAdAndOnlyTheShopShowsTheBanner() throws Exception {
        MainGame.getSession().playData.startPoint = 4400;
        // Only one second of play is allowed, so the level ends at once and its outcome rests on
        // the session's start points set just above.
        play(9, 1);
        // The banner container is taken up front so that the same view can be checked on both the
        // shop screen and the game screen.
        var banner = host.activity.adManager.bannerContainer;
        until("winpopup");
        host.tap(find("winpopup/winGr/next"));
        host.until(() -> MainGame.instance.getScreen() instanceof ShopScreen, 300);
        // Two more frames let the new shop screen run its first updates before the ad record and
        // the banner are read.
        host.frames(2);
        assertEquals(Arrays.asList("fullscreen"), h_2.shown);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Takes the first shop child whose name starts with shop_item_. String.valueOf turns a
        // null actor name into "null", so unnamed children are skipped instead of throwing.
        var item = (Group) ((Group) find("shop")).getChildren().select(a -> String.valueOf(a.getName()).startsWith("shop_item_")).iterator().next();
        host.tap(item.findActor("sprite"));
        // The item's sprite is tapped before its watchAd button, and the test keeps that order.
        host.tap(item.findActor("watchAd"));
        host.frames(2);
        assertEquals(Arrays.asList("fullscreen", "rewarded"), h_2.shown);
        // A null parent means the item bought with the rewarded ad has been removed from the shop.
        assertEquals(null, item.getParent());
        host.tap(find("shop/playBtn"));
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 300);
        // The same banner view is hidden again once play resumes on a GameScreen.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void fullScreenAdsKeepTheRemoteIntervalAndAnswerFalseWhenNotReadyOrPaused() throws Exception {
        var platform = MainGame.getPlatform();
        var results = new ArrayList<Boolean>();
        // A 60000 ms interval: the first of the two calls shows an ad and answers true, and the
        // second comes too soon and answers false.
        n.values.setProperty("fullscreenTime", "60000");
        for (int i = 0; i < 2; i++) {
            platform.showFullscreenAd(null, results::add);
            host.frames(1);
        }
        n.values.setProperty("fullscreenTime", "50");
        long shown = System.currentTimeMillis();
        // Waits more than 50 ms of wall-clock time, within 100 frames, so the third call is past
        // the shortened interval and answers true.
        host.until(() -> System.currentTimeMillis() - shown > 50, 100);
        platform.showFullscreenAd(null, results::add);
        host.frames(1);
        // While paused, isFullscreenReady is false and the call that follows answers false. After
        // resume it is ready again.
        host.controller.pause();
        assertFalse(platform.isFullscreenReady());
        platform.showFullscreenAd(null, results::add);
        host.controller.resume();
        assertTrue(platform.isFullscreenReady());
        // With both kinds marked unfilled, the fullscreen call and the rewarded call both answer
        // false.
        h_2.noFill.addAll(Arrays.asList("fullscreen", "rewarded"));
        platform.showFullscreenAd(null, results::add);
        platform.showRewardedAd(results::add);
        host.frames(1);
        // Traced: true, false (interval), true (interval passed), false (paused), false, false
        // (unfilled).
        assertEquals(Arrays.asList(true, false, true, false, false, false), results);
    }
}
