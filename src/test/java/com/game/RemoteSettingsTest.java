/*
 * Feeds remote values through the properties held on n and checks what level 9 and SettingsReader
 * make of them. start sets a layout and a play time under level 9's keys, opens a fresh GameScreen
 * and runs two frames. It then clears the values so nothing carries into the next start, and
 * returns the target label, the time label and the item count as one string.
 */
package com.game;

import static org.junit.Assert.*;

import com.game.config.SettingsReader;
import com.game.data.LevelData;
import com.game.level.HookController;
import com.game.screen.GameScreen;
import com.google.firebase.remoteconfig.n;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest extends LevelPlay {
    /** Level 9's target, time and item count when started with this remote layout and play time. */
    private String start(String layout, String playTime) throws Exception {
        n.values.setProperty("level9", layout);
        n.values.setProperty("playTimeLevel9", playTime);
        MainGame.instance.setScreen(new GameScreen());
        host.frames(2);
        n.values.clear();
        var items = HookController.getInstance();
        // The first test's layout, with target 123, one catch entry and an empty mouse list, gives
        // ": 123|42|1".
        return texts(find("header/scoreGr/target")) + texts(find("header/timeGr/time")) + (items.getItems().size() + items.specialItems.size());
    }

    @Test
    public void remoteLevelLayoutAndPlayTimeReachTheLevelAndBrokenOnesFallBack() throws Exception {
        // With the profile past these tutorials and curLv at 9, the fresh GameScreen opens level
        // 9.
        MainGame.getSession().profile.tutorialLv = 6;
        MainGame.getSession().playData.curLv = 9;
        assertEquals(": 123|42|1", start("{\"target\":123,\"catch\":[{\"id\":1,\"x\":600,\"y\":200}],\"mouse\":[]}", "42"));
        LevelData bundled = LevelData.load(9);
        // A cut-off layout and an empty play time must give the bundled target, 60 and the bundled
        // item count.
        assertEquals(": " + bundled.target + "|60|" + (bundled.catchPoints.size + bundled.mouseMoves.size), start("{\"target\":", ""));
    }

    @Test
    public void settingsReadRemoteValuesAndOnlyIntLookupsFallBackOnMalformedOnes() throws Exception {
        // Expected: 777 and 12.5 come through, the empty stone2Weight gives 10.5, fullScreen's x
        // gives 3, and gold2Point's 7.5 makes its getter throw instead of falling back.
        n.values.load(new StringReader("gold1Point=777\ngold2Point=7.5\nstone1Weight=12.5\nstone2Weight=\nfullScreen=x"));
        assertEquals("777 12.5 10.5 3", SettingsReader.getGold1Point() + " " + SettingsReader.getStone1Weight() + " "
                + SettingsReader.getStone2Weight() + " " + SettingsReader.getFullScreen());
        assertThrows(NumberFormatException.class, SettingsReader::getGold2Point);
    }
}
