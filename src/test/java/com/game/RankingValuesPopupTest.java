package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.core.utils.hud.Hud;
import com.core.utils.hud.HudGrid;
import com.game.action.RopeHook;
import com.game.config.GameConfig;
import com.game.level.HookController;
import com.game.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.server.ServerClientImpl;

@RunWith(RobolectricTestRunner.class)
public class RankingValuesPopupTest {
    GameHost host;
    Hud hud;
    int score;

    /** A won level 12 with its win popup's buttons grown. */
    void win() throws Exception {
        host = new GameHost().start();
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
        MainGame.getSession().profile.tutorialLv = 6;
        MainGame.getSession().playData.curLv = 12;
        MainGame.instance.switchScreen(new GameScreen());
        host.frames(90);
        hud = MainGame.getHud();
        host.tap(hud.find("target/targetGr/exitBtn", Actor.class));
        RopeHook level = (RopeHook) HookController.getInstance().getItems().get(0).getParent();
        score = level.score = level.targetScore;
        level.finishLevel();
        host.frames(150);
    }

    static String text(Actor row, int child) {
        return ((Label) ((Group) row).getChild(child)).getText().toString();
    }

    @Test
    public void rankingShowsTheServersBoardIn30RowsWithThePlayersRow() throws Exception {
        win();
        ServerClientImpl rival = new ServerClientImpl("t", "device-2");
        int[] replies = {0};
        rival.setListener(reply -> replies[0]++);
        rival.login();
        host.until(() -> rival.isLoggedIn() && !MainGame.instance.serverClient.getUsername().isEmpty(), 300);
        rival.setDisplayName("Rival");
        rival.submitScore("all_time", score + 1);
        host.until(() -> replies[0] == 3, 300);
        HudGrid grid = hud.find("ranking/rankingGr/grid", HudGrid.class);
        for (int open = 0; open < 2; open++) {
            // opened twice: the rows are built afresh
            host.tap(hud.find("winpopup/btnRanking", Actor.class));
            host.until(() -> hud.find("ranking/rankingGr/me", Actor.class) != null, 300);
            Group rows = (Group) ((ScrollPane) grid.getChild(0)).getActor();
            assertEquals(30, rows.getChildren().size);
            assertEquals("Rival", text(rows.findActor("0"), 3));
            assertEquals("YOU", text(rows.findActor("1"), 3));
            Group me = hud.find("ranking/rankingGr/me", Group.class);
            assertEquals("2", text(me.getChild(1), 1));
            assertEquals("" + score, text(me, 4));
            host.frames(15);
            host.tap(hud.find("ranking/rankingGr/btn_exit", Actor.class));
            assertFalse(hud.find("ranking", Actor.class).isVisible());
        }
        host.stop();
    }

    @Test
    public void valuesPopupListsEveryItemsValue() throws Exception {
        win();
        host.tap(hud.find("winpopup/btnValue", Actor.class));
        host.frames(30);
        assertTrue(hud.find("shopTutorial", Actor.class).isVisible());
        HudGrid grid = hud.find("shopTutorial/grid", HudGrid.class);
        for (int i = 1; i <= 13; i++)
            if (i == 12) assertNull(grid.findItem("12", Actor.class));
            else assertEquals("[BLACK]$" + GameConfig.itemCounts[i - 1], text(grid.findItem("" + i, Actor.class), 1));
        host.tap(hud.find("shopTutorial/shopTutGr/exitBtn", Actor.class));
        assertFalse(hud.find("shopTutorial", Actor.class).isVisible());
        host.stop();
    }
}
