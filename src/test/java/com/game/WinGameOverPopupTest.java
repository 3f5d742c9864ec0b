/*
 * Plays whole levels through LevelPlay's helpers and checks what the win, unlock, revive and
 * game-over popups lead to: the screen reached, the coins, the saved level and the ads the h_2
 * stub records. win() gets to the win popup by firing a "point" header event worth the level's
 * target score, then waits for the popup with a bound of 200. next() taps one of its buttons and
 * waits with a bound of 60 until the given screen class is current. h_2.noFill, h_2.shown and
 * n.values are static, so what one test puts there stays visible to later calls.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.action.RopeHook;
import com.game.screen.GameScreen;
import com.game.screen.ShopScreen;
import com.game.screen.StartScreen;
import com.google.android.gms.ads.h_2;
import com.google.firebase.remoteconfig.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10 and 11: the win popup and the game over popup. */
@RunWith(RobolectricTestRunner.class)
public class WinGameOverPopupTest extends LevelPlay {
    /** Plays level lv to its target and lets the clock run out, up to the shown win popup. */
    void win(int lv) throws Exception {
        RopeHook level = play(lv, 1);
        MainGame.getHud().fireEvent("headerEvent", "point", level.targetScore, null);
        host.until(() -> find("winpopup").isVisible(), 200);
        host.frames(60);
    }

    void next(String button, Class<?> screen) throws Exception {
        host.tap(find("winpopup/winGr/" + button));
        host.until(() -> screen.isInstance(MainGame.instance.getScreen()), 60);
    }

    @Test
    public void winOpensItsPopupsAndNextGoesToTheShopThroughTheFullScreenAd() throws Exception {
        win(9);
        assertFalse(find("revive").isVisible());
        // With "rewarded" in noFill, the h_2 stub never reports that kind loaded, so nextAd gives
        // a toast instead of leaving the popup; clearing noFill lets later ads load.
        h_2.noFill.add("rewarded");
        host.tap(find("winpopup/winGr/nextAd"));
        assertEquals("VIDEO IS NOT READY", toast());
        h_2.noFill.clear();
        // Each row holds a win popup button, the popup it opens and that popup's close button;
        // each popup is closed again so the win popup takes the next tap.
        String[][] popups = {{"btnCollect", "collectionUI", "collectionUI/exitBtn"},
                {"btnValue", "shopTutorial", "shopTutorial/shopTutGr/exitBtn"}, {"btnRanking", "ranking", "ranking/rankingGr/btn_exit"}};
        for (String[] p : popups) {
            host.tap(find("winpopup/" + p[0]));
            host.frames(30);
            assertTrue(p[1], find(p[1]).isVisible());
            host.tap(find(p[2]));
            host.frames(30);
        }
        // Taken just before next, so the check below isolates what next pays after level 9: 20
        // coins.
        int coin = MainGame.getSession().inventory.coin;
        next("next", ShopScreen.class);
        assertEquals(coin + 20, MainGame.getSession().inventory.coin);
        assertEquals(10, saved().playData.curLv);
        assertEquals(9, MainGame.getSession().profile.tutorialLv);
        // h_2.show records a kind only when it was loaded, so the refused rewarded ad left no
        // entry and only the full-screen ad appears.
        assertEquals("[fullscreen]", h_2.shown.toString());
    }

    @Test
    public void nextGoesOnToTheLevelBeforeTutorialSixAndSkipsTheAdBelowTheThreshold() throws Exception {
        // Read before win(5), so an unchanged count means neither the win nor next paid coins at
        // level 5.
        int coin = MainGame.getSession().inventory.coin;
        win(5);
        next("next", GameScreen.class);
        assertEquals(6, MainGame.getSession().playData.curLv);
        assertEquals(coin, MainGame.getSession().inventory.coin);

        // With fullScreen set to 20, level 9 falls below the threshold and no ad is recorded,
        // unlike the first test, where next after level 9 showed one.
        n.values.setProperty("fullScreen", "20");
        win(9);
        next("next", ShopScreen.class);
        assertTrue(h_2.shown.isEmpty());
    }

    @Test
    public void nextWithAdAddsItsCoinsAndTheCollectionBadgeShowsAfterAnUnlock() throws Exception {
        win(9);
        int coin = MainGame.getSession().inventory.coin;
        next("nextAd", ShopScreen.class);
        // nextAd pays 45 coins where next pays 20, and it shows the rewarded kind.
        assertEquals(coin + 45, MainGame.getSession().inventory.coin);
        assertEquals("[rewarded]", h_2.shown.toString());

        RopeHook level = play(10, 1);
        MainGame.getHud().fireEvent("headerEvent", "point", level.targetScore, null);
        // Winning level 10 opens the unlock popup first, and the collection badge stays hidden
        // until it is confirmed.
        host.until(() -> find("unlockBg").isVisible(), 200);
        assertFalse(find("winpopup/btnCollect/notiCollect").isVisible());
        host.frames(30);
        host.tap(find("unlockBg/btnConfirm"));
        host.frames(2);
        assertTrue(find("winpopup").isVisible() && find("winpopup/btnCollect/notiCollect").isVisible());
    }

    @Test
    public void gameOverHomeResetsProgressToLevelOne() throws Exception {
        // A nonzero startPoint gives the home button something to reset, which the last assertion
        // checks.
        MainGame.getSession().playData.startPoint = 40;
        play(9, 1);
        host.until(() -> find("revive").isVisible(), 200);
        host.frames(30);
        // Closing the revive popup without reviving is what brings up the game-over popup.
        host.tap(find("revive/reviveGr/exitBtn"));
        assertTrue(find("loosepopup").isVisible());
        host.frames(30);
        host.tap(find("loosepopup/looseGr/homeBtn"));
        host.frames(2);
        assertTrue(MainGame.instance.getScreen() instanceof StartScreen);
        assertEquals(1, saved().playData.curLv);
        assertEquals(0, saved().playData.startPoint);
    }
}
