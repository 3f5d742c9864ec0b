/*
 * Tests of the win popup's buttons for collection, ranking and item values. win makes level 12 end
 * as a win by setting its score to the target. open taps a popup button and keeps the grid it
 * shows, and choose taps one slot and checks that only that slot is ticked. The choices are
 * checked both in the saved session and on a fresh GameScreen. The ranking test logs in a second
 * server client that submits a higher score.
 */
package com.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.*;
import com.core.model.composite.Profile;
import com.core.util.*;
import com.core.utils.hud.HudGrid;
import com.game.config.GameConfig;
import com.game.screen.GameScreen;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.server.ServerClientImpl;

@RunWith(RobolectricTestRunner.class)
public class CollectionRankingValuesTest extends LevelPlay {
    /**
     * Set by open and read by choose and by the tests.
     */
    HudGrid grid;
    /**
     * The score the level was won with. The ranking rows are compared against it.
     */
    int score;

    /** Wins level 12 past the tutorial, the profile set up first. */
    void win(Consumer<Profile> setup) throws Exception {
        // The profile is set up before the level is entered, so unlocks are in place when the
        // popup is built.
        setup.accept(MainGame.getSession().profile);
        enter(12, true);
        // Setting the score to the target makes finishLevel end the level as won.
        score = level().score = level().targetScore;
        level().finishLevel();
        // 150 frames let the win popup come up.
        host.frames(150);
    }

    /** Taps the win popup's button; grid is then the popup's grid. */
    void open(String button, String gridPath) throws Exception {
        host.tap(find("winpopup/" + button));
        // 30 frames for the opened panel to appear before its grid is looked up.
        host.frames(30);
        grid = (HudGrid) find(gridPath);
    }

    /** Opens the tab, filled with count slots, and taps slot n: n alone has the tick. */
    void choose(String tab, String slot, int n, int count) throws Exception {
        host.tap(find("collectionUI/collectionGr/" + tab));
        host.tap(grid.find(slot + n, Actor.class));
        // Slots are numbered from 1. Every slot up to count is checked, and only slot n may show
        // its tick.
        for (int i = 1; i <= count; i++)
            assertEquals(i == n, grid.find(slot + i + "/tick", Image.class).isVisible());
        // No slot past count may exist, which pins the grid to exactly count slots.
        assertNull(grid.find(slot + (count + 1), Actor.class));
    }

    @Test
    public void chosenAvatarBackgroundAndSkinAreSavedAndUsed() throws Exception {
        win(p -> {
            // Avatars 1 and 2, backgrounds 1 and 3, and skins 1 and 2 are unlocked. Every other
            // slot stays locked.
            p.avatarUnlock = IntArray.with(1, 2);
            p.backGroundUnlock = IntArray.with(1, 3);
            p.skinUnlock = IntArray.with(1, 2);
        });
        open("btnCollect", "collectionUI/collectionGr/grid");
        // closed and opened again, it stands on its dim backdrop
        host.tap(find("collectionUI/exitBtn"));
        host.frames(10);
        open("btnCollect", "collectionUI/collectionGr/grid");
        assertTrue(((Group) find("collectionUI")).getChild(0).isVisible());
        // a locked avatar takes no choice
        host.tap(grid.find("avt3", Actor.class));
        // Avatar 3 is locked, so the tap leaves the index at 1.
        assertEquals(1, MainGame.getSession().profile.avatarIndex);
        choose("avatarBtn", "avt", 2, 20);
        choose("backGroundBtn", "bg", 3, 6);
        choose("skinBtn", "skin", 2, 6);
        // Read back from preferences, so the choices must have been saved and not only held in
        // memory.
        Profile saved = saved().profile;
        assertArrayEquals(new int[] {2, 3, 2}, new int[] {saved.avatarIndex, saved.bgIndex, saved.skinIndex});

        // A new GameScreen must pick up the saved choices.
        MainGame.instance.setScreen(new GameScreen());
        host.frames(1);
        Image bg = (Image) Layer.bottom.getGroup().getChild(0);
        // Background index 3 shows region bg3 as the first image on the bottom layer.
        assertSame(Assets.get().findRegion("bg3"), ((TextureRegionDrawable) bg.getDrawable()).getRegion());
        // Skin index 2 is shown as the zero-padded skin "02".
        assertEquals("02", level().getAvatar().avatar.skeleton.getSkin().getName());
    }

    @Test
    public void rankingFills30RowsFromTheServer() throws Exception {
        win(p -> {});
        // A second client on a different device id becomes the rival. The host registers device-1.
        ServerClientImpl rival = new ServerClientImpl("t", "device-2");
        int[] replies = {0};
        // Counts replies. The wait below needs two: one for the login and one for the score
        // submit.
        rival.setListener(reply -> replies[0]++);
        rival.login();
        host.until(() -> rival.isLoggedIn() && !MainGame.instance.serverClient.getUsername().isEmpty(), 300);
        // One point above the player's score, so the rival ranks first and the player second.
        rival.submitScore("all_time", score + 1);
        host.until(() -> replies[0] == 2, 300);
        // opened twice: the rows are built afresh
        for (int open = 0; open < 2; open++) {
            open("btnRanking", "ranking/rankingGr/grid");
            // Rows are named "0" upwards. Row 29 present and row 30 absent means exactly 30 rows.
            host.until(() -> grid.find("29", Actor.class) != null, 300);
            assertNull(grid.find("30", Actor.class));
            // In a row, child 4 holds the score and child 3 the name.
            assertEquals("" + (score + 1), text(grid.find("0", Actor.class), 4));
            assertEquals("YOU", text(grid.find("1", Actor.class), 3));
            Group me = (Group) find("ranking/rankingGr/me");
            // The player's own row shows rank 2 and the player's score.
            assertEquals("2", text(me.getChild(1), 1));
            assertEquals("" + score, text(me, 4));
            host.tap(find("ranking/rankingGr/btn_exit"));
            assertFalse(find("ranking").isVisible());
        }
    }

    @Test
    public void valuesListEveryItem() throws Exception {
        win(p -> {});
        open("btnValue", "shopTutorial/grid");
        host.tap(find("shopTutorial/shopTutGr/exitBtn"));
        host.frames(30);
        open("btnValue", "shopTutorial/grid");
        assertTrue(((Group) find("shopTutorial")).getChild(0).isVisible());
        // Items 1 to 13 have a row, except 12, which has none. Each label shows a black colour
        // markup tag, then $ and the item's value from itemValues[i - 1].
        for (int i = 1; i <= 13; i++)
            if (i == 12) assertNull(grid.find("12", Actor.class));
            else assertEquals("[BLACK]$" + GameConfig.itemValues[i - 1], text(grid.find("" + i, Actor.class), 1));
    }
}
