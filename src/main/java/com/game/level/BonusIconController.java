/*
 * Chooses between two paths when built, based on whether `tutorialLevel` is above the session
 * profile's `tutorialLv`. Above it, `activate` resets the hook's rope, rotation and position. It
 * then plays the sequence from `RewardActions` if there is one. Otherwise it arms a click that
 * drops the hook and queues a `winEvent` `WinAction` on the level. Otherwise only a `WinAction` is
 * added to the HUD.
 */
package com.game.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.util.SoundPlayer;
import com.game.MainGame;
import com.game.action.RopeHook;
import com.game.action.WinAction;
import com.game.action2.RewardActions;

public class BonusIconController {

    public int tutorialLevel;
    public RopeHook level;

    public BonusIconController(final int tutorialLevel, RopeHook level) {
        this.tutorialLevel = tutorialLevel;

        this.level = level;

        // Only levels above the profile's tutorialLv get activate(). Others just get a
        // WinAction with an empty name.
        if (tutorialLevel > MainGame.getSession().profile.tutorialLv) {
            activate();
        } else {
            WinAction a = WinAction.create("", "icon_timebonus", level,-1);
            MainGame.getHud().addAction(a);
        }
    }

    public void activate() {
        level.resetRopePosition();
        level.randomizeRotation();
        level.updateHookPosition();

        // A null sequence selects the manual path below, where the player's click releases the
        // hook instead.
        SequenceAction reward = RewardActions.createRewardSequence(tutorialLevel,level);

        if (reward != null) {
            level.addAction(reward);
        } else {
            level.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked( event, x, y );
                    // Clicks only count while the hook is rotating; clicks during any other state
                    // are ignored, so one swing yields one drop.
                    if( level.getState() == RopeHook.HookState.ROTATION) {
                        SoundPlayer.play("WorkDown.mp3");
                        level.setState(RopeHook.HookState.MOVE);
                        level.getAvatar().avatar.play("thaday",false);
                    }
                }
            });
            WinAction a = WinAction.create("winEvent", "icon_timebonus", level,-1);
            level.addAction(a);
        }
    }

}
