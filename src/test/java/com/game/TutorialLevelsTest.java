/*
 * Plays the tutorial levels step by step: each step waits for its dialogue on the top layer, taps
 * where the step expects and waits for the dialogue to close. tutorial starts a chosen tutorial
 * level by setting the session one level behind and opening a fresh GameScreen, with the rope set
 * to a given rotation before the first frame. win then ends any level with the target met as time
 * runs out. The last test covers steps that end through their own timer or through done rather
 * than a tap.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.core.util.Assets;
import com.core.util.Layer;
import com.game.action.HighlightAction;
import com.game.action.RopeHook;
import com.game.action2.LevelConfig;
import com.game.config.TutorialText;
import com.game.level.HookController;
import com.game.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialLevelsTest extends LevelPlay {
    /**
     * Looks for a visible Label with exactly this text anywhere below g, searching only visible
     * groups. Text inside a hidden group therefore counts as not shown, and an empty group gives
     * false.
     */
    static boolean shown(Group g, String text) {
        for (Actor a : g.getChildren())
            if (a.isVisible() && (a instanceof Label && text(a).equals(text)
                    || a instanceof Group && shown((Group) a, text))) return true;
        return false;
    }

    /** Waits for the step's dialogue, taps at screen (x, y) and waits for the dialogue to go. */
    void step(String text, float x, float y) throws Exception {
        host.until(() -> shown(Layer.top.getGroup(), text), 900);
        host.tap(x, y);
        // The dialogue must be gone within 60, so a tap the step ignores fails here.
        host.until(() -> !shown(Layer.top.getGroup(), text), 60);
    }

    /** Reaches the target as time runs out; the level ends in the popup named. */
    void win(String popup) throws Exception {
        // With the score at the target and one tick left, the level ends as a win when time runs
        // out.
        level().score = level().targetScore;
        level().countdown = 1;
        host.until(() -> find(popup).isVisible(), 300);
    }

    RopeHook tutorial(int lv) throws Exception {
        // The hook then points at 0 on the first frame, the angle of level 2's first step.
        return tutorial(lv, 0);
    }

    RopeHook tutorial(int lv, float rotation) throws Exception {
        // Setting the profile one level behind makes lv the next tutorial to run.
        MainGame.getSession().profile.tutorialLv = lv - 1;
        MainGame.getSession().playData.curLv = lv;
        MainGame.instance.setScreen(new GameScreen());
        // Set before the first frame, so the level starts from this rotation.
        level().rope.setRotation(rotation);
        host.frames(1);
        return level();
    }

    @Test
    public void tutorialLevel1GuidesTheFirstCatchesAndEndsInTheWinPopup() throws Exception {
        RopeHook level = level();
        Actor scoreGr = find("header/scoreGr");
        step(TutorialText.introText, 640, 360);
        host.until(() -> shown(Layer.top.getGroup(), TutorialText.aimHintText), 600);
        assertEquals(0, level.getHook().getRotation(), 0);
        step(TutorialText.aimHintText, 610, 480);
        host.until(() -> shown(Layer.top.getGroup(), TutorialText.targetHintText), 600);
        // During the target hint, the score group is moved onto the top layer. Afterwards it goes
        // back to the HUD as the same actor, which the path still finds.
        assertSame(Layer.top.getGroup(), scoreGr.getParent());
        step(TutorialText.targetHintText, 1000, 300);
        assertSame(MainGame.getHud(), scoreGr.getParent());
        assertSame(scoreGr, find("header/scoreGr"));
        step("[BLACK]Try to obtain more blocks", 780, 380);
        step(TutorialText.timeLimitHintText, 1000, 300);
        win("winpopup");
    }

    @Test
    public void tutorialLevels2To5RunTheirStepsAndEndInTheirUnlocks() throws Exception {
        tutorial(2);
        step(TutorialText.grabRockHintText, 630, 350);
        assertSame(RopeHook.HookState.MOVE, level().getState());
        step(TutorialText.weightHintText, 1000, 300);
        win("unlockItem");

        RopeHook level = tutorial(3);
        step(TutorialText.dynamiteHintText, 100, 400);
        step(TutorialText.grabRockFirstHintText, 640, 411);
        // Item count before the dynamite; the throw must take away exactly one.
        int items = HookController.getInstance().getItems().size();
        host.until(() -> shown(Layer.top.getGroup(), TutorialText.throwDynamiteHintText), 300);
        // the step holds the sequence until the icon: the hook's tap comes back only after it
        assertEquals(0, level.getListeners().size);
        host.tap(find("header/dynamite"));
        host.until(() -> HookController.getInstance().getItems().size() == items - 1, 120);
        // Once the dynamite has been thrown, the hook has its listener back and the inventory's
        // dynamite count is 0.
        assertEquals(1, level.getListeners().size);
        assertEquals(0, MainGame.getSession().inventory.dynamite);
        win("unlockItem");

        tutorial(4);
        // Level 4 starts with one power booster in the inventory.
        assertEquals(1, MainGame.getSession().inventory.power);
        step(TutorialText.powerUpHintText, 1000, 300);
        step(TutorialText.powerUpDurationHintText, 1000, 300);
        win("winpopup");

        tutorial(5);
        step(TutorialText.reviveHintText, 1000, 300);
        // The revive hint appears with the countdown already at 0.
        assertEquals(0, level().countdown);
        host.frames(30);
        host.tap(find("revive/reviveGr/revive"));
        step(TutorialText.failHintText, 1000, 300);
        win("unlockItem");
    }

    @Test
    public void stepsEndedByTheirTimerOrByDoneLeaveTheHookFree() throws Exception {
        // the aim step's 10 s run out, the hook never at its angle: the hint never shows
        RopeHook level = tutorial(2, 0.5f);
        // Picks the Image on the top layer whose region is the same object as the "arrow" region.
        // next() throws if there is none.
        Actor arrow = Layer.top.getGroup().getChildren().select(a -> a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == Assets.get().findRegion("arrow")).iterator().next();
        host.frames(610);
        assertFalse(shown(Layer.top.getGroup(), TutorialText.grabRockHintText));
        assertNull(arrow.getParent());
        assertEquals(0, level.getListeners().size);
        assertSame(Touchable.enabled, level.getTouchable());

        // a hint closed by done before its delay never shows
        RopeHook regular = enter(12, true);
        // Builds a hint from LevelConfig.levels.get(6) on a regular level, with done set two
        // frames after it starts.
        HighlightAction hint = HighlightAction.create(LevelConfig.levels.get(6), regular, true);
        regular.addAction(hint);
        host.frames(2);
        hint.done = true;
        host.frames(120);
        assertFalse(regular.finished);
        assertFalse(shown(Layer.top.getGroup(), TutorialText.weightHintText));
    }
}
