/*
 * Shows a small "Unlock new avatar" banner with the picture of the avatar whose number arrives
 * with a "show" event. The constructor registers this actor as "avatar" and as the listener for
 * "avatarEvent" with the HUD, then builds the group "avtGr" at its resting position. onEvent swaps
 * the "sprite" image and runs the slide animation. The popup is not touchable, so it does not take
 * input from what lies beneath it.
 */
package com.game.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.action.RopeHook;

public class AvatarPopup extends Toast implements GameEventListener
{
	RopeHook level;
	public AvatarPopup(RopeHook level)
	{
		setVisible(true);
		setTouchable(Touchable.disabled);
		MainGame.getHud().registerActor("avatar", this);
		MainGame.getHud().registerListener("avatarEvent", this);
		this.level = level;
		
		GroupBuilder.create().size(356, 89).align(18).position(-500, 200).parent(this).children(
				
				ButtonBuilder.create().background("board_avt_popup").label("Unlock new avatar", "GOLDMINE60_BLACK", 0, 20, 1).labelScale(0.5f).position(0, 0).align(12), 
				ImageBuilder.create().region("collection_avatarholder").position(0, -140).align(5),
				ImageBuilder.create().region("avt_1").position(0, -130).align(5).name("sprite")
				).name("avtGr").build();
	}

	@Override
	public void onEvent(Actor source, String eventType, int value, Object params) 
	{
		switch (eventType)
		{
			case "show":
				
				// Players who have already unlocked every avatar get no banner at all.
				if (MainGame.getSession().profile.isUnlockAllAvt)
					return;
				System.out.println("CATCH");
				setVisible(true);
				// The event value picks the region, e.g. value 3 loads "avt_3". The two relative
				// moves that follow cancel out (−500 then +500), so the group ends where the
				// constructor placed it and each later show replays the same path.
				find("avtGr/sprite", Image.class).setDrawable(ImageBuilder.create().region("avt_" + value).build().getDrawable());
				// slide in from past the right edge, hold, then slide back out
				find("avtGr", HudGroup.class).addAction(Actions.sequence(Actions.moveBy(-500, 0, 0.5f, Interpolation.swingOut), Actions.delay(1, Actions.moveBy(500, 0, 0.5f, Interpolation.swingIn))));
				break;
		}
		
	}
	
	
}
