package com.game;

import static android.view.KeyEvent.*;
import static com.game.ServerAnalyticsTest.*;
import static org.junit.Assert.*;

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
        var s = MainGame.getSession();
        assertEquals("11 10 " + (coins + 20) + " false [1, 2] 2", s.playData.curLv + " " + s.profile.tutorialLv + " " + s.inventory.coin
                + " " + s.playData.isMusicOn + " " + s.profile.backGroundUnlock + " " + s.profile.bgIndex);
        host.stop();
    }

    @Test
    public void theGraveKeyTogglesTheConsoleAndTypedHelpListsTheCommands() throws Exception {
        GameHost host = new GameHost().start();
        host.frames(1);
        host.key(KEYCODE_GRAVE);
        assertTrue(MainGame.console.isVisible());
        for (int key : new int[] {KEYCODE_H, KEYCODE_E, KEYCODE_L, KEYCODE_P, KEYCODE_ENTER})
            host.key(key);
        String log = texts(MainGame.console.getWindow());
        assertTrue(log, log.contains(" > help|") && log.contains("| exitApp : |") && log.contains("| logView : |"));
        host.key(KEYCODE_GRAVE);
        assertFalse(MainGame.console.isVisible());
        host.stop();
    }
}
