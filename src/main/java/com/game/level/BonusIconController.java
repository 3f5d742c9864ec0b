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
    public RopeHook icon;

    public BonusIconController(final int level, RopeHook icon) {
        this.tutorialLevel = level;

        this.icon = icon;

        // Only levels above the profile's tutorialLv get the interactive icon. Others just get a
        // WinAction with an empty name.
        if (level > MainGame.getSession().profile.tutorialLv) {
            activate();
        } else {
            WinAction a = WinAction.create("", "icon_timebonus", icon,-1);
            MainGame.getHud().addAction(a);
        }
    }

    public void activate() {
        icon.resetRopePosition();
        icon.randomizeRotation();
        icon.updateHookPosition();

        SequenceAction reward = RewardActions.createRewardSequence(tutorialLevel,icon);

        // A reward sequence replaces the click handling, and both are never attached together.
        if (reward != null) {
            icon.addAction(reward);
        } else {
            icon.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked( event, x, y );
                    // The switch to MOVE means later clicks are ignored until the state returns to
                    // ROTATION.
                    if( icon.getState() == RopeHook.HookState.ROTATION) {
                        SoundPlayer.play("WorkDown.mp3");
                        icon.setState(RopeHook.HookState.MOVE);
                        icon.getHud().avatar.play("thaday",false);
                    }
                }
            });
            WinAction a = WinAction.create("winEvent", "icon_timebonus", icon,-1);
            icon.addAction(a);
        }
    }

}
