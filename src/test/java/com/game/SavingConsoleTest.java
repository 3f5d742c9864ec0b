package com.game;

import static com.game.ServerAnalyticsTest.find;
import static com.game.ServerAnalyticsTest.texts;
import static com.game.ServerAnalyticsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.core.model.Session;
import com.game.screen.ShopScreen;
import com.google.firebase.remoteconfig.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavingConsoleTest {
    @Test
    public void progressCoinsSettingsAndUnlocksFromPlayAreThereAfterARestart() throws Exception {
        GameHost host = ServerAnalyticsTest.play(new GameHost().start(), 10, 700);
        int coins = MainGame.getSession().inventory.coin;
        host.tap(find("header/pauseBtn"));
        until(host, "pause");
        host.tap(find("pause/pauseGr/musicBtn"));
        host.tap(find("pause/pauseGr/conBtn"));
        until(host, "unlockBg");
        host.tap(find("unlockBg/btnConfirm"));
        until(host, "winpopup");
        host.tap(find("winpopup/winGr/next"));
        host.until(() -> MainGame.instance.getScreen() instanceof ShopScreen, 300);
        n.values.clear();
        host.stop();
        host = new GameHost().start();
        host.frames(1);
        Session s = MainGame.getSession();
        assertEquals(11, s.playData.curLv);
        assertEquals(10, s.profile.tutorialLv);
        assertEquals(coins + 20, s.inventory.coin);
        assertFalse(s.playData.isMusicOn);
        assertTrue(s.profile.backGroundUnlock.contains(2));
        assertEquals(2, s.profile.bgIndex);
        host.stop();
    }

    @Test
    public void theGraveKeyTogglesTheConsoleAndTypedHelpListsTheCommands() throws Exception {
        GameHost host = new GameHost().start();
        host.frames(1);
        host.key(KeyEvent.KEYCODE_GRAVE);
        assertTrue(MainGame.console.isVisible());
        for (int key : new int[] {KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_ENTER})
            host.key(key);
        String log = texts(MainGame.console.getWindow());
        assertTrue(log, log.contains(" > help| printLog : String| exitApp : | logView : | help : String| help : |"));
        host.key(KeyEvent.KEYCODE_GRAVE);
        assertFalse(MainGame.console.isVisible());
        host.stop();
    }
}
