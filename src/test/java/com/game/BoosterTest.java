package com.game;

import static com.game.LevelPlay.drop;
import static com.game.LevelPlay.play;
import static com.game.action.RopeHook.HookState.CATCH;
import static com.game.action.RopeHook.HookState.NONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.core.model.composite.Inventory;
import com.game.action.RopeHook;
import com.game.actor.SceneObject;
import com.game.config.GameConfig;
import com.game.config.SettingsReader;
import com.game.level.HookController;
import com.game.screen.GameScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    private final List<SceneObject> items = HookController.getInstance().getItems();

    private GameHost start(int leaf, int rock, int oil, int time, int power) throws Exception {
        GameHost host = new GameHost().start();
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
        Inventory inv = MainGame.getSession().inventory;
        inv.leaf = leaf;
        inv.dictionary = rock;
        inv.oil = oil;
        inv.time = time;
        inv.power = power;
        return host;
    }

    @Test
    public void heldBoostersShowInTheHeaderAndAddTheirBonuses() throws Exception {
        GameHost host = start(1, 1, 1, 1, 0);
        RopeHook hook = play(host, 9, true, 13, 610, 300, 7, 610, 100, 2, 100, 100);
        int diamond = items.get(0).getPoints(), stone = items.get(1).getPoints();
        assertEquals(SettingsReader.getPlayTimeLevel(9) + 30, hook.countdown);
        assertEquals(0, MainGame.getSession().inventory.time);
        host.frames(120);
        for (String path : new String[] {"cloverBoost/sprite", "rockBoost/sprite", "diamondBoost/sprite", "timeGr/iconShopClock"})
            assertTrue(path, MainGame.getHud().find("header/" + path, Actor.class).isVisible());
        drop(host, hook, NONE);
        assertEquals(diamond + GameConfig.stageTimeLimit, hook.score);
        drop(host, hook, NONE);
        assertEquals(diamond + GameConfig.stageTimeLimit + stone + GameConfig.baseTimeLimit, hook.score);
        host.stop();
    }

    /** The pull's step per frame: hookLength less the catch's weight, only half the weight with the power potion. */
    @Test
    public void pullSlowsWithWeightAndThePowerPotionSpeedsItUp() throws Exception {
        GameHost host = start(0, 0, 0, 0, 0);
        RopeHook hook = play(host, 9, true, 1, 610, 330, 7, 610, 200, 7, 610, 50, 2, 100, 100);
        float[] weights = {items.get(0).getRange(), items.get(1).getRange(), items.get(1).getRange() / 2};
        for (int i = 0; i < 3; i++) {
            MainGame.getSession().inventory.power = i / 2;
            drop(host, hook, CATCH);
            float y = hook.getHook().getY();
            host.frames(5);
            assertEquals(5 * (GameConfig.hookLength - weights[i]), hook.getHook().getY() - y, 1f);
        }
        host.stop();
    }
}
