/*
 * Checks the first start of the launcher and a restart. After start, the level's items, target
 * label and hook state must match level 1's data. The test then saves the session, stops the host
 * and starts a new GameHost, which must show the loading screen with no blank images and restore
 * the saved coins.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.core.util.Layer;
import com.game.action.RopeHook;
import com.game.data.LevelData;
import com.game.level.HookController;
import com.game.popup.HeaderPanel;
import com.game.screen.LoadingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends LevelPlay {
    /** The images under a without a drawable: none on the loading screen's background, bar and title. */
    static int blank(Actor a) {
        // Counts a itself when it is an Image with no drawable, then recurses into the children of
        // a group.
        int n = a instanceof Image && ((Image) a).getDrawable() == null ? 1 : 0;
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) n += blank(c);
        return n;
    }

    @Test
    public void startReachesTheSessionsLevelAndASecondStartRestoresTheSession() throws Exception {
        host.frames(2);
        // the pixel scale against the 720-unit height, after the surface's resize
        assertEquals(1, MainGame.scale, 0);
        LevelData level = LevelData.load(1);
        HookController items = HookController.getInstance();
        // Every catch point and mouse move of level 1 becomes one item or special item.
        assertEquals(level.catchPoints.size + level.mouseMoves.size, items.getItems().size() + items.specialItems.size());
        HeaderPanel header = MainGame.getHud().find("header", HeaderPanel.class);
        // The target label shows ": " followed by the level's target.
        assertEquals(": " + level.target, text(header.find("scoreGr/target", Label.class)));
        assertSame(RopeHook.HookState.ROTATION, level().getState());

        // The coins are changed and saved just before stopping, so that the restart must restore
        // 77.
        MainGame.getSession().inventory.coin = 77;
        MainGame.saveSession();
        host.stop();
        // The new host replaces the field, so that the @After stop takes down the second instance.
        host = new GameHost().start();
        // After one frame the restarted game is still on its loading screen.
        host.frames(1);
        assertTrue(MainGame.instance.getScreen() instanceof LoadingScreen);
        assertEquals(0, blank(Layer.top.getGroup()));
        assertEquals(77, MainGame.getSession().inventory.coin);
    }
}
