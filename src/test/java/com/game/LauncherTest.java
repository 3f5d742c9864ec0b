package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.action.RopeHook;
import com.game.data.LevelData;
import com.game.level.HookController;
import com.game.popup.HeaderPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends LevelPlay {
    @Test
    public void startReachesTheSessionsLevelAndASecondStartRestoresTheSession() throws Exception {
        host.frames(2);
        LevelData level = LevelData.load(1);
        HookController items = HookController.getInstance();
        assertEquals(level.catchPoints.size + level.mouseMoves.size, items.getItems().size() + items.specialItems.size());
        HeaderPanel header = MainGame.getHud().find("header", HeaderPanel.class);
        assertEquals(": " + level.target, text(header.find("scoreGr/target", Label.class)));
        assertSame(RopeHook.HookState.ROTATION, level().getState());

        MainGame.getSession().inventory.coin = 77;
        MainGame.releaseAuth();
        host.stop();
        host = new GameHost().start();
        host.frames(1);
        assertEquals(77, MainGame.getSession().inventory.coin);
    }
}
