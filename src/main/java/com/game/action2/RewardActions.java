/*
 * Builds a scene2d SequenceAction for a reward level. Early levels chain tutorial steps driven by
 * LevelConfig entries, then reset the hook's click listener and end with a WinAction. WinAction
 * receives an event name, a resource name and an index. Some cases change the session inventory
 * while the sequence is being built, so those changes happen at build time, not when the sequence
 * runs.
 */
package com.game.action2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.util.SoundPlayer;
import com.game.MainGame;
import com.game.action.DynamiteAction;
import com.game.action.HighlightAction;
import com.game.action.PopupAction;
import com.game.action.RopeHook;
import com.game.action.WaitRotationAction;
import com.game.action.WinAction;

public class RewardActions {
	/**
	 * rewardLv selects a branch: 1 to 8, 10, 15, 20, 30, 40 and 50 have their own, and any other
	 * value falls to the default. The sequence is returned without being started, so the caller
	 * must attach it to an actor.
	 */
	public static SequenceAction createRewardSequence(int rewardLv, RopeHook levelActor) {

	    // Every case and the default reassign this, so this initial empty sequence is never
	    // returned.
	    SequenceAction sequence = new SequenceAction();
	    
	    // Clears the listeners of the levelActor and adds a single click listener,
	    // so listeners don't pile up and a touch doesn't trigger multiple popups
	    RunnableAction clearListener = Actions.run(() -> {
			levelActor.clearListeners();
			levelActor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Only a hook in ROTATION reacts to a click: the click switches it to MOVE,
					// plays the sound and plays the "thaday" animation once. Clicks in other
					// states do nothing.
					if (levelActor.getState() == RopeHook.HookState.ROTATION) {
						SoundPlayer.play("WorkDown.mp3");
						levelActor.setState(RopeHook.HookState.MOVE);
						levelActor.getAvatar().avatar.play("thaday", false);					
					}
				}
			});
	    });
	    
		switch (rewardLv) {
		case 1:
			// Steps through entries 1 to 5 in order, alternating waits and popups; entry 3 is the
			// flipped config.
			sequence = Actions.sequence(
					HighlightAction.create(LevelConfig.levels.get(1), levelActor, true),
					WaitRotationAction.create(LevelConfig.levels.get(2), levelActor),
					PopupAction.create(LevelConfig.levels.get(3), levelActor),
					WaitRotationAction.create(LevelConfig.levels.get(4), levelActor),
					PopupAction.create(LevelConfig.levels.get(5), levelActor),
					clearListener,
					WinAction.create("", "bg2", levelActor, 0)
					);
			break;
		case 2:
			// Waits on entry 7 before highlighting entry 6, so the entries run out of key order.
			sequence = Actions.sequence(
					WaitRotationAction.create(LevelConfig.levels.get(7), levelActor),
					HighlightAction.create(LevelConfig.levels.get(6), levelActor, false),
					clearListener,
					WinAction.create("unlockItemEvent", "booster5", levelActor, 0)
					);

			break;
		case 3:
			// Sets the dynamite count to exactly 1 rather than adding to it, and notifies the
			// header. Unlike cases 4 and 5, this case does not save the session here.
			MainGame.getSession().inventory.dynamite = 1;
		    MainGame.getHud().fireEvent("headerEvent", "addDynamite", 0, null);

			sequence = Actions.sequence(
					HighlightAction.create(LevelConfig.levels.get(10), levelActor, false),
					WaitRotationAction.create(LevelConfig.levels.get(11), levelActor),
					DynamiteAction.create(LevelConfig.levels.get(12), levelActor),
					clearListener,
					WinAction.create("unlockItemEvent", "booster3", levelActor, 0)
					);			
			break;
		case 4:
			// Power is set to 1 and saved right away, before any step of the sequence has run.
			MainGame.getSession().inventory.power = 1;
			MainGame.saveSession();
			sequence = Actions.sequence(
					Actions.delay(.5f),
					Actions.run(() -> {
						levelActor.getAvatar().avatar.playThen("strong", "idle", true);
					}),
					
					HighlightAction.create(LevelConfig.levels.get(14), levelActor, false),
					HighlightAction.create(LevelConfig.levels.get(16), levelActor, false),
					clearListener,
					WinAction.create("", "icon_timebonus", levelActor, 0)
					);

			break;
		case 5:
			// Adds 20 coins to whatever the player already holds and saves at once.
			MainGame.getSession().inventory.coin += 20;
			MainGame.saveSession();
			sequence = Actions.sequence(
					Actions.run(() -> levelActor.countdown = 7),				
				
					HighlightAction.create(LevelConfig.levels.get(17), levelActor, true),
					Actions.run(() -> MainGame.getHud().fireEvent("reviveEvent","show", 0, null)),
					HighlightAction.create(LevelConfig.levels.get(18), levelActor, true),
					clearListener,
					WinAction.create("unlockItemEvent", "booster6", levelActor, 0)
					);
			
			break;
			
		case 6:
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("unlockItemEvent", "booster1", levelActor, 0)
					);

			
			break;
		
		case 7:
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("unlockItemEvent", "booster4", levelActor, 0)
					);

			
			break;
		
		case 8:
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("unlockItemEvent", "booster2", levelActor, 0)
					);
			break;
			
		// Cases 10 to 50 in steps of 10 unlock backgrounds with matching indexes. For example,
		// case 30 passes "BGreward4" with index 4.
		case 10:
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("unlockBgEvent", "BGreward2", levelActor, 2)
					);
			break;
		case 20:
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("unlockBgEvent", "BGreward3", levelActor, 3)
					);
			break;
		case 30:
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("unlockBgEvent", "BGreward4", levelActor, 4)
					);
			break;
		case 40:
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("unlockBgEvent", "BGreward5", levelActor, 5)
					);
			break;
		case 50:
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("unlockBgEvent", "BGreward6", levelActor, 6)
					);
			break;
		// The only branch that unlocks a character skin rather than an item or a background.
		case 15:
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("unlockSkinEvent", "char2", levelActor, 2)
					);
			break;
			
		default:
			// Uses "winEvent" with the same resource and index as case 10.
			sequence = Actions.sequence(
					clearListener,
					WinAction.create("winEvent", "BGreward2", levelActor, 2)
					);
			break;

		}

		return sequence;
	}

}
