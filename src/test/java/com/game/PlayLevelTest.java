/*
 * Plays level 11 through a real swing, drop and catch, and through a miss followed by time running
 * out, checking the hook's states, the score and the HUD labels they feed. aimAndTap reads the
 * live rope angle on every poll and taps only once the swinging hook lines up with a chosen item,
 * so the drop's outcome is fixed without moving the hook. Each test first reshapes the level: one
 * item left a single catch short of the target, or no items at all so the drop must miss.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.game.action.RopeHook;
import com.game.action.RopeHook.HookState;
import com.game.actor.SceneObject;
import com.game.config.GameConfig;
import com.game.data.LevelData;
import com.game.level.HookController;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest extends LevelPlay {
    /** Waits until the swinging hook points at the item, then taps the play area. */
    void aimAndTap(RopeHook level, Actor item, float tapX, float tapY) throws Exception {
        host.until(() -> {
            Vector2 h = new Vector2(level.getHook().getX(Align.center), level.getHook().getY(Align.center));
            // Rotation 0 becomes a = -90 degrees, which points straight down in the stage's y-up
            // coordinates.
            double a = Math.toRadians(level.rope.getRotation() - 90);
            float dx = item.getX(Align.center) - h.x, dy = item.getY(Align.center) - h.y;
            // This is the cross product of (cos a, sin a) with the hook-to-item offset, which is
            // the item centre's distance from the rope's line. At a = -90 degrees it is just |dx|,
            // so an item below the hook counts as aimed at when it is within a quarter of its
            // width to either side.
            return Math.abs(dx * Math.sin(a) - dy * Math.cos(a)) < item.getWidth() / 4 && level.getState() == HookState.ROTATION;
        }, 900);
        host.tap(tapX, tapY);
    }

    @Test
    public void aTapDropsTheHookAndACatchIsScoredUntilTheEmptiedLevelIsWon() throws Exception {
        RopeHook level = enter(11, true);
        List<SceneObject> items = HookController.getInstance().getItems();
        SceneObject item = items.get(0);
        for (SceneObject o : items) if (o.getY() > item.getY()) item = o;
        // Iterates over a copy because the body removes from items. Every other item leaves both
        // the stage and the controller's list.
        for (SceneObject o : items.toArray(new SceneObject[0])) if (o != item) { o.remove(); items.remove(o); }
        HookController.getInstance().specialItems.clear();
        // One catch then lands exactly on the target: with a target of 500 and an item worth 100,
        // the score starts at 400.
        level.score = level.targetScore - item.getPoints();

        aimAndTap(level, item, 640, 400);
        assertSame(HookState.MOVE, level.getState());
        host.until(() -> level.getState() == HookState.CATCH, 120);
        host.until(() -> level.getState() == HookState.ROTATION, 600);
        assertEquals(level.targetScore, level.score);
        assertTrue(text(level.floatingLabel).endsWith("+" + item.getPoints()));
        host.until(() -> text(find("header/scoreGr/point")).equals(": " + level.targetScore), 300);
        host.until(() -> find("winpopup").isVisible(), 200);
    }

    @Test
    public void aMissRewindsTheCountdownTicksAndTimeOutBelowTargetOffersRevive() throws Exception {
        RopeHook level = enter(11, true);
        // The score that won level 10, its last catch a big gold nugget, is carried in.
        level.score = LevelData.load(10).target + GameConfig.gold4Point;
        for (SceneObject o : HookController.getInstance().getItems()) o.remove();
        HookController.getInstance().getItems().clear();
        host.tap(640, 400);
        assertSame(HookState.MOVE, level.getState());
        host.until(() -> level.getState() == HookState.REWIND, 300);
        host.until(() -> level.getState() == HookState.ROTATION, 300);

        int countdown = level.countdown;
        // 61 frames are enough for exactly one countdown decrement, not two.
        host.frames(61);
        assertEquals(countdown - 1, level.countdown);
        assertEquals("" + level.countdown, text(find("header/timeGr/time")));
        // With one tick left, time runs out next while the score is still under the target.
        level.countdown = 1;
        host.until(() -> find("revive").isVisible(), 120);
        assertTrue(level.score < level.targetScore);
    }
}
