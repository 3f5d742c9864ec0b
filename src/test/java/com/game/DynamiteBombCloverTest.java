/*
 * Tests of dynamite, hooked bombs and the clover pickup in level 9 built from id, x, y triples.
 * Each test places objects under or away from the hook at x 640, drops it and checks what stays in
 * HookController's lists, the hook's score and the inventory. The clover test forces each variant
 * through reflection on the private field.
 */
package com.game;

import static com.game.action.RopeHook.HookState.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Rectangle;
import com.core.model.composite.Inventory;
import com.game.action.RopeHook;
import com.game.actor.CloverPickup;
import com.game.actor.SceneObject;
import com.game.config.GameConfig;
import com.game.level.HookController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamiteBombCloverTest extends LevelPlay {
    private final List<SceneObject> items = HookController.getInstance().getItems();

    @Test
    public void dynamiteTappedWhileReelingDestroysTheCaughtItem() throws Exception {
        // Two sticks, so that one use can be seen as a drop to 1.
        MainGame.getSession().inventory.dynamite = 2;
        // Id 7 lies under the hook at x 610. Id 2 lies aside and must survive.
        RopeHook hook = play(9, true, 7, 610, 100, 2, 100, 100);
        List<SceneObject> left = Arrays.asList(items.get(1));
        host.tap(find("header/dynamite")); // nothing caught: no throw
        assertEquals(2, MainGame.getSession().inventory.dynamite);
        // The hook now holds the id 7 item, so the dynamite tap has something to destroy.
        drop(hook, CATCH);
        host.tap(find("header/dynamite"));
        // Destroying the catch sends the hook back to ROTATION with no points.
        host.until(() -> hook.getState() == ROTATION, 300);
        assertEquals(left, items);
        assertEquals(0, hook.score);
        assertEquals(1, MainGame.getSession().inventory.dynamite);
        // The header counter shows the one stick left.
        assertEquals("1", text(find("header/dynamiteNum"), 1));
    }

    @Test
    public void hookedBombExplodesItsZoneAndChainsToOverlappingBombs() throws Exception {
        // three bombs in a chain from the hooked one, a gold in the first zone; a gold and a bomb out of reach
        RopeHook hook = play(9, true, 14, 610, 100, 14, 850, 100, 14, 1090, 100, 1, 700, 250, 2, 100, 100, 14, 150, 420);
        // The survivors are the id 2 gold at 100, 100 and the bomb at 150, 420. Everything around
        // x 610 to 1090 must be gone.
        List<SceneObject> left = Arrays.asList(items.get(4), items.get(5));
        // Hooking a bomb sends the hook straight to REWIND, not CATCH.
        drop(hook, REWIND);
        host.frames(30);
        assertEquals(left, items);
        // Nothing destroyed by the blasts is scored.
        assertEquals(0, hook.score);
    }

    /** Variants 0-4: gold with the leaf bonus, strength, dynamite, oil, rock book. */
    @Test
    public void cloverGrantsItsVariantsGift() throws Exception {
        Inventory inv = MainGame.getSession().inventory;
        // The private variant field is set by reflection, so that each gift can be tested
        // regardless of the value picked for it.
        Field variant = CloverPickup.class.getDeclaredField("variant");
        variant.setAccessible(true);
        for (int v = 0; v < 5; v++) {
            // Reset every loop. leaf is 1 so that variant 0 earns the leaf bonus, and the other
            // counts start at 0 so that a gift shows as 1.
            inv.leaf = 1;
            inv.power = inv.dynamite = inv.oil = inv.dictionary = 0;
            RopeHook hook = play(9, true, 12, 610, 100, 2, 100, 100);
            // The clover goes into specialItems, not into the item list.
            CloverPickup clover = HookController.getInstance().specialItems.get(0);
            variant.setInt(clover, v);
            drop(hook, CATCH);
            host.until(() -> hook.getState() == ROTATION, 300);
            assertTrue(HookController.getInstance().specialItems.isEmpty());
            // Only variant 0 scores, giving the clover's points plus leafBonus. Each other variant
            // adds one to its own inventory count and shows its icon.
            assertEquals(v == 0 ? clover.getPoints() + GameConfig.leafBonus : 0, hook.score);
            assertEquals(v == 1 ? 1 : 0, inv.power);
            assertEquals(v == 1, hook.getAvatar().powerup.isVisible());
            assertEquals(v == 2 ? 1 : 0, inv.dynamite);
            assertEquals(v == 2, find("header/dynamite").isVisible());
            assertEquals(v == 3, inv.oil == 1 && find("header/diamondBoost/sprite").isVisible());
            assertEquals(v == 4, inv.dictionary == 1 && find("header/rockBoost/sprite").isVisible());
        }
    }

    @Test
    public void anItemAndACloverHitInOneFrameCatchTheItem() throws Exception {
        // Gold id 2 and clover id 12 sit at the same spot under the hook, with a second gold
        // aside.
        RopeHook hook = play(9, true, 2, 610, 100, 12, 610, 100, 1, 100, 100);
        SceneObject gold = items.get(0);
        // The collision check is called directly in MOVE, with the gold's bounds. That way both
        // objects overlap in the same call.
        hook.setState(MOVE);
        HookController.getInstance().checkHookCollision(new Rectangle(gold.getX(), gold.getY(), gold.getWidth(), gold.getHeight()), hook);
        host.until(() -> hook.getState() == ROTATION, 300);
        assertEquals(GameConfig.gold2Point, hook.score);
        assertFalse(items.contains(gold));
        // The gold is caught and scored, and the clover is left in specialItems.
        assertEquals(1, HookController.getInstance().specialItems.size());
    }
}
