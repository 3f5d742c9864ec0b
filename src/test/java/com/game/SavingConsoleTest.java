/*
 * Restarts the game host to check that what a played level changed survives in storage, and drives
 * the console with key events. The first test wins level 10, turns music off through the pause
 * popup and confirms the background unlock before stopping the host; a new GameHost must then read
 * the session back. The second test types "help" one key at a time and reads the console window's
 * log.
 */
package com.game;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

import com.game.screen.ShopScreen;
import com.google.firebase.remoteconfig.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavingConsoleTest extends LevelPlay {
    @Test
    public void progressCoinsSettingsAndUnlocksFromPlayAreThereAfterARestart() throws Exception {
        MainGame.getSession().playData.startPoint = 5000;
        play(10, 1);
        int coins = MainGame.getSession().inventory.coin;
        host.tap(find("header/pauseBtn"));
        until("pause");
        host.tap(find("pause/pauseGr/musicBtn"));
        host.tap(find("pause/pauseGr/conBtn"));
        until("unlockBg");
        host.tap(find("unlockBg/btnConfirm"));
        until("winpopup");
        host.tap(find("winpopup/winGr/next"));
        host.until(() -> MainGame.instance.getScreen() instanceof ShopScreen, 300);
        // Remote values are cleared so the restarted game reads only what was saved.
        n.values.clear();
        host.stop();
        host = new GameHost().start();
        host.frames(1);
        var s = MainGame.getSession();
        // Expected after the restart: level 11, tutorial level 10, the coins counted before
        // pausing plus 20, music off, backgrounds 1 and 2 unlocked and background 2 chosen.
        assertEquals("11 10 " + (coins + 20) + " false [1, 2] 2", s.playData.curLv + " " + s.profile.tutorialLv + " " + s.inventory.coin
                + " " + s.playData.isMusicOn + " " + s.profile.backGroundUnlock + " " + s.profile.bgIndex);
    }

    @Test
    public void theGraveKeyTogglesTheConsoleAndTypedHelpListsTheCommands() throws Exception {
        host.key(KEYCODE_GRAVE);
        assertTrue(MainGame.console.isVisible());
        for (int key : new int[] {KEYCODE_H, KEYCODE_E, KEYCODE_L, KEYCODE_P, KEYCODE_ENTER})
            host.key(key);
        String log = texts(MainGame.console.getWindow());
        // The log is passed as the assertion message, so a failure shows what the console printed.
        assertTrue(log, log.contains(" > help|") && log.contains("| exitApp : |") && log.contains("| logView : |"));
        host.key(KEYCODE_GRAVE);
        assertFalse(MainGame.console.isVisible());
    }
}
