package com.game;

import static com.game.ServerAnalyticsTest.find;
import static com.game.ServerAnalyticsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.screen.GameScreen;
import com.game.screen.ShopScreen;
import com.google.android.gms.ads.h_2;
import com.google.firebase.remoteconfig.n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.platform.Platform;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void aWonLevelOpensTheShopThroughAFullScreenAdAndOnlyTheShopShowsTheBanner() throws Exception {
        h_2.shown.clear();
        GameHost host = ServerAnalyticsTest.play(new GameHost().start(), 9, 600);
        View banner = host.activity.adManager.bannerContainer;
        until(host, "winpopup");
        assertEquals(View.GONE, banner.getVisibility());
        host.tap(find("winpopup/winGr/next"));
        host.until(() -> MainGame.instance.getScreen() instanceof ShopScreen, 300);
        host.frames(2);
        assertEquals(Arrays.asList("fullscreen"), h_2.shown);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Actor item = ((Group) find("shop")).getChildren().select(a -> String.valueOf(a.getName()).startsWith("shop_item_")).iterator().next();
        host.tap(((Group) item).findActor("sprite"));
        host.tap(((Group) item).findActor("watchAd"));
        host.frames(2);
        assertEquals(Arrays.asList("fullscreen", "rewarded"), h_2.shown);
        assertEquals(null, item.getParent());
        host.tap(find("shop/playBtn"));
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 300);
        assertEquals(View.GONE, banner.getVisibility());
        n.values.clear();
        host.stop();
    }

    @Test
    public void fullScreenAdsKeepTheRemoteIntervalAndAnswerFalseWhenNotReadyOrPaused() throws Exception {
        h_2.shown.clear();
        GameHost host = new GameHost().start();
        Platform platform = MainGame.getPlatform();
        List<Boolean> results = new ArrayList<>();
        n.values.setProperty("fullscreenTime", "50");
        for (int i = 0; i < 2; i++) {
            platform.showFullscreenAd(null, results::add);
            host.frames(1);
        }
        long shown = System.currentTimeMillis();
        host.until(() -> System.currentTimeMillis() - shown > 50, 100);
        platform.showFullscreenAd(null, results::add);
        host.frames(1);
        host.controller.pause();
        assertFalse(platform.isFullscreenReady());
        platform.showFullscreenAd(null, results::add);
        host.controller.resume();
        h_2.noFill.addAll(Arrays.asList("fullscreen", "rewarded"));
        platform.showFullscreenAd(null, results::add);
        platform.showRewardedAd(results::add);
        host.frames(1);
        assertEquals(Arrays.asList(true, false, true, false, false, false), results);
        assertEquals(2, h_2.shown.size());
        h_2.noFill.clear();
        assertTrue(platform.isFullscreenReady());
        n.values.clear();
        host.stop();
    }
}
