/*
 * Tests of the held boosters in a played level. Each test builds level 9 from id, x, y triples
 * through LevelPlay.play and reads the placed objects from HookController's item list. It then
 * drops the hook with LevelPlay.drop and checks the score or the pull speed against GameConfig.
 */
package com.game;

import static com.game.action.RopeHook.HookState.*;
import static org.junit.Assert.*;

import com.core.model.composite.Inventory;
import com.game.action.RopeHook;
import com.game.actor.SceneObject;
import com.game.config.GameConfig;
import com.game.config.SettingsReader;
import com.game.level.HookController;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoosterTest extends LevelPlay {
    /**
     * The controller's live list. Its order follows the triples given to play, so get(0) is the
     * first item placed.
     */
    private final List<SceneObject> items = HookController.getInstance().getItems();

    @Test
    public void heldBoostersShowInTheHeaderAndAddTheirBonuses() throws Exception {
        Inventory inv = MainGame.getSession().inventory;
        // One of each booster, so that all four header icons and bonuses apply.
        inv.leaf = inv.dictionary = inv.oil = inv.time = 1;
        // Id 13 at y 300 and id 7 at y 100 both lie at x 610, under the hook. Id 2 lies off to the
        // side.
        RopeHook hook = play(9, true, 13, 610, 300, 7, 610, 100, 2, 100, 100);
        int diamond = items.get(0).getPoints(), stone = items.get(1).getPoints();
        // The time booster adds 30 seconds to the level's play time and is used up on entry.
        assertEquals(SettingsReader.getPlayTimeLevel(9) + 30, hook.countdown);
        assertEquals(0, inv.time);
        host.frames(120);
        for (String path : new String[] {"cloverBoost/sprite", "rockBoost/sprite", "diamondBoost/sprite", "timeGr/iconShopClock"})
            assertTrue(path, find("header/" + path).isVisible());
        // The first drop meets the item at y 300 before the one at y 100. The oil bonus is added
        // to that catch.
        drop(hook, NONE);
        assertEquals(diamond + GameConfig.oilBonus, hook.score);
        // The second catch adds its points plus the dictionary bonus.
        drop(hook, NONE);
        assertEquals(diamond + GameConfig.oilBonus + stone + GameConfig.dictionaryBonus, hook.score);
    }

    /** A pull step is reelSpeed less the catch's weight, less half of it with the power potion. */
    @Test
    public void pullSlowsWithWeightAndThePowerPotionSpeedsItUp() throws Exception {
        // Three items stacked under the hook at y 330, 200 and 50. The last two share id 7, so
        // they have the same weight.
        RopeHook hook = play(9, true, 1, 610, 330, 7, 610, 200, 7, 610, 50, 2, 100, 100);
        float[] weights = {items.get(0).getWeight(), items.get(1).getWeight(), items.get(1).getWeight() / 2};
        for (int i = 0; i < 3; i++) {
            // The integer division gives power 0, 0 and 1, so only the third pull has the potion.
            // That is why its weight is halved.
            MainGame.getSession().inventory.power = i / 2;
            drop(hook, CATCH);
            float y = hook.getHook().getY();
            host.frames(5);
            // Five frames of pulling must rise about 5 × (reelSpeed − weight), within 1. With a
            // reelSpeed of 10 and a weight of 4, that is 30.
            assertEquals(5 * (GameConfig.reelSpeed - weights[i]), hook.getHook().getY() - y, 1f);
        }
    }
}
