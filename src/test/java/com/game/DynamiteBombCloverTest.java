package com.game;

import static com.game.LevelPlay.drop;
import static com.game.LevelPlay.play;
import static com.game.action.RopeHook.HookState.CATCH;
import static com.game.action.RopeHook.HookState.REWIND;
import static com.game.action.RopeHook.HookState.ROTATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.core.model.composite.Inventory;
import com.game.action.RopeHook;
import com.game.actor.CloverPickup;
import com.game.actor.SceneObject;
import com.game.config.GameConfig;
import com.game.level.HookController;
import com.game.screen.GameScreen;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamiteBombCloverTest {
    private final List<SceneObject> items = HookController.getInstance().getItems();

    private GameHost start() throws Exception {
        GameHost host = new GameHost().start();
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
        return host;
    }

    @Test
    public void dynamiteTappedWhileReelingDestroysTheCaughtItem() throws Exception {
        GameHost host = start();
        MainGame.getSession().inventory.dynamite = 2;
        RopeHook hook = play(host, 9, true, 7, 610, 100, 2, 100, 100);
        SceneObject far = items.get(1);
        drop(host, hook, CATCH);
        host.tap(MainGame.getHud().find("header/dynamite", Actor.class));
        host.until(() -> hook.getState() == ROTATION, 300);
        assertEquals(Arrays.asList(far), items);
        assertEquals(0, hook.score);
        assertEquals(1, MainGame.getSession().inventory.dynamite);
        Actor badge = MainGame.getHud().find("header/dynamiteNum", Actor.class);
        assertEquals("1", ((Label) ((com.badlogic.gdx.scenes.scene2d.Group) badge).getChildren().get(1)).getText().toString());
        host.stop();
    }

    @Test
    public void hookedBombExplodesItsZoneAndChainsToOverlappingBombs() throws Exception {
        GameHost host = start();
        // a chain of three bombs from the hooked one, a gold inside the first zone; a gold and a bomb out of reach
        RopeHook hook = play(host, 9, true, 14, 610, 100, 14, 850, 100, 14, 1090, 100, 1, 700, 250, 2, 100, 100, 14, 150, 420);
        List<SceneObject> left = Arrays.asList(items.get(4), items.get(5));
        drop(host, hook, REWIND);
        host.frames(30);
        assertEquals(left, items);
        assertEquals(0, hook.score);
        host.stop();
    }

    @Test
    public void cloverGrantsItsVariantsGift() throws Exception {
        GameHost host = start();
        Inventory inv = MainGame.getSession().inventory;
        Field variant = CloverPickup.class.getDeclaredField("variant");
        variant.setAccessible(true);
        String[] bubbles = {null, null, null, "diamondBoost", "rockBoost"};
        for (int v = 0; v < 5; v++) {
            inv.leaf = 1;
            inv.power = inv.dynamite = inv.oil = inv.dictionary = 0;
            RopeHook hook = play(host, 9, true, 12, 610, 100, 2, 100, 100);
            CloverPickup clover = HookController.getInstance().specialItems.get(0);
            variant.setInt(clover, v);
            drop(host, hook, CATCH);
            host.until(() -> hook.getState() == ROTATION, 300);
            assertTrue(HookController.getInstance().specialItems.isEmpty());
            // gold with the leaf bonus, strength, dynamite, oil, rock book
            assertEquals(v == 0 ? clover.getPoints() + GameConfig.leafBonus : 0, hook.score);
            assertTrue(v != 0 || clover.getPoints() >= 20);
            assertEquals(v == 1 ? 1 : 0, inv.power);
            assertEquals(v == 1, hook.getHud().powerup.isVisible());
            assertEquals(v == 2 ? 1 : 0, inv.dynamite);
            assertEquals(v == 2, MainGame.getHud().find("header/dynamite", Actor.class).isVisible());
            assertEquals(v == 3 ? 1 : 0, inv.oil);
            assertEquals(v == 4 ? 1 : 0, inv.dictionary);
            if (bubbles[v] != null) assertTrue(MainGame.getHud().find("header/" + bubbles[v] + "/sprite", Actor.class).isVisible());
        }
        host.stop();
    }
}
