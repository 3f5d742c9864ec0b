/*
 * Shows a full-screen collection window with three tabs (avatar, background, skin), each listing
 * its items in a three-column scrolling grid where the player picks one unlocked item of each
 * kind. The constructor builds a dimmer, the panel with its tab buttons, an exit button and the
 * grid, binds the tab and exit clicks to "changeCollection" and "exit" events on
 * "collectionEvent", selects the avatar tab and fills the grid with avatars. On a tab event,
 * onEvent calls selectTab, which empties the grid, and then one populate method. The populate
 * methods add listeners that fire "chooseAvt", "chooseBg" or "chooseSkin" back into onEvent, which
 * moves the tick, stores the index in the session profile and saves it. Slots are named by a
 * prefix and a 1-based index ("avt3", "bg2", "skin1"), and the choose handlers look them up by
 * those names.
 */
package com.game.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundPlayer;
import com.core.util.LayerUtil;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.HudGrid;
import com.core.utils.hud.HudLabel;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GridBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.action.RopeHook;
import com.game.data.Avatar;
import com.game.data.BackgroundReward;
import com.game.data.Character;

public class CollectionWindow extends Toast implements GameEventListener
{
	/**
	 * Selected and unselected tab backgrounds are built once here and reused by selectTab on every
	 * tab switch.
	 */
	Drawable headerOnDrawable;
	Drawable headerOffDrawable;
	RopeHook level;
	/**
	 * This board holds the tab buttons and the grid; selectTab scans its children to find the
	 * tabs.
	 */
	HudGroup panel;
	/**
	 * This screen-sized overlay at 0.7 alpha sits behind the panel; "show" displays it and "exit"
	 * hides it.
	 */
	Image dimmer;
	HudGrid grid;
	public CollectionWindow(RopeHook level)
	{
		this.level = level;
		// The window covers the whole layer, so the dimmer and the centred panel span the screen.
		setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
		// The window stays hidden until a "show" event arrives.
		setVisible(false);
		headerOnDrawable = ImageBuilder.create().region("header_collection_on").build().getDrawable();
		headerOffDrawable = ImageBuilder.create().region("header_collection_off").build().getDrawable();
		MainGame.getHud().registerActor("collectionUI", this);
		MainGame.getHud().registerListener("collectionEvent", this);
		
		dimmer = ImageBuilder.create().overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.7f).parent(this).position(0,0).align(12).build();
		// Tab titles start with "[BLACK]" markup; selectTab depends on that bracket when it swaps
		// colours. 338-385 puts the tabs 47 units above the panel's top edge.
		panel = GroupBuilder.create().size(957, 538).position(0, 0).align(1).children(
				ImageBuilder.create().region("board_collection").position(0, 0).align(12), 
				ButtonBuilder.create().background("header_collection_on").label("[BLACK]AVATAR", "GOLDMINE60_BLACK", 0, 3, 1).labelScale(0.6f).labelColor(new Color(28,25,25,1).toString()).position(0, 338-385).align(3).name("avatarBtn"),
				ButtonBuilder.create().background("header_collection_off").label("[BLACK]BACKGROUND", "GOLDMINE60_BLACK", 0, 3, 1).labelScale(0.6f).labelColor(new Color(28,25,25,1).toString()).position(300, 338-385).align(3).name("backGroundBtn"),
				ButtonBuilder.create().background("header_collection_off").label("[BLACK]SKIN", "GOLDMINE60_BLACK", 0, 3, 1).labelScale(0.6f).labelColor(new Color(28,25,25,1).toString()).position(-300, 338-385).align(3).name("skinBtn")
				).name("collectionGr").parent(this).build();
		ButtonBuilder.create().background("btn_exit").position(445+33, 269-0).align(1).name("exitBtn").parent(this).build();
		
		// The grid is a child of panel, so it moves and scales with the board, and the populate
		// methods add their slots to it.
		grid = GridBuilder.create().columns(3).scrolling(true, false).spacing(15).size(966, 445).name("grid").parent(panel).position(0, 0).align(1).build();
		
		// Each tab's click sends its tab number (1 avatar, 2 background, 3 skin) as the event
		// value and the tab label itself as params, which onEvent passes on to selectTab.
		MainGame.getHud().bindClick("collectionUI/collectionGr/avatarBtn", "collectionEvent", "changeCollection", 1, find("collectionGr/avatarBtn", HudLabel.class));
		MainGame.getHud().bindClick("collectionUI/collectionGr/backGroundBtn", "collectionEvent", "changeCollection", 2, find("collectionGr/backGroundBtn", HudLabel.class));
		MainGame.getHud().bindClick("collectionUI/collectionGr/skinBtn", "collectionEvent", "changeCollection", 3, find("collectionGr/skinBtn", HudLabel.class));
		MainGame.getHud().bindClick("collectionUI/exitBtn", "collectionEvent", "exit", 0, null);
		
		
		// The avatar tab starts selected so that it matches the avatars loaded just below.
		selectTab(find("collectionGr/avatarBtn", HudLabel.class));
		
		
		
		populateAvatars();
		
		
		
	}
	
	/**
	 * Empties the grid for the caller to refill, then gives tab the "on" background and every
	 * other HudLabel child of panel the "off" one. Each tab must be a HudLabel whose child 1 is a
	 * Label titled "[COLOUR]TEXT". Splitting on "]" keeps the part after the first bracket, so
	 * "[BLACK]SKIN" becomes "[WHITE]SKIN". A title with no "]" has no element 1 to read.
	 */
	private void selectTab(Object tab)
	{
		grid.clearItems();
		HudLabel tab1 = (HudLabel) tab;
		tab1.getBackgroundImage().setDrawable(headerOnDrawable);
		
		// replace the colour markup in front of the tab title
		tab1.setText("[WHITE]" + ("" +((Label)tab1.getChild(1)).getText()).split("]")[1]);
		// Only children that are HudLabel instances, other than the chosen tab, are reset, so the
		// board image is left alone.
		for (int i = 0; i < panel.getChildren().size; i++)
		{
			Actor a = panel.getChild(i);
			if (a instanceof HudLabel && a != tab1)
			{
				HudLabel lbl = ((HudLabel)a);
				lbl.getBackgroundImage().setDrawable(headerOffDrawable);
				lbl.setText("[BLACK]" + ("" +((Label)lbl.getChild(1)).getText()).split("]")[1]);
			}
		}
	}
	
	/**
	 * Adds one slot per avatar, with ids running from 1 to size and the slots named "avt" + id.
	 * Each slot stacks a holder, the avatar image, a dark overlay carrying the description, and a
	 * hidden tick. A second pass then unlocks the ids listed in profile.avatarUnlock.
	 */
	private void populateAvatars()
	{
		int count = Avatar.avatars.size;
		
		for (int i = 1; i <= count; i++)
		{
			Avatar a = Avatar.avatars.get(i);
			HudGroup slot = GroupBuilder.create().size(168, 170).children(
							ImageBuilder.create().region("collection_avatarholder").position(0, 0).align(12).name("holder"),
							ImageBuilder.create().region(a.textureName).position(13, 15).align(12),
							ImageBuilder.create().overlay(150, 70, 0.6f).position(0, 0).align(1).name("ovl"),
							LabelBuilder.create().font("GOLDMINE40_BOLD").fontScale(0.6f).wrap(true, 168-12).text(a.description).position(0, 0).align(1).name("desc"),
							ImageBuilder.create().region("check").position(0, 0).align(20).name("tick").visible(false)
							).name("res" + i).build();
			grid.addItem(slot, "avt" + i);
			// Only the avatar currently chosen in the profile shows its tick.
			if (i == MainGame.getSession().profile.avatarIndex)
			{
				slot.find("tick", Image.class).setVisible(true);
			}
		}
		
		
		
		// For each unlocked id the overlay and description are hidden and a click listener is
		// added. Locked slots keep their overlay and get no listener, so they cannot be chosen.
		// The id is copied into a final local, so each listener fires with its own id.
		for (int i = 0; i < MainGame.getSession().profile.avatarUnlock.size; i++)
		{
			final int avatarId = MainGame.getSession().profile.avatarUnlock.get(i);
			final HudGroup p = grid.find("avt" + MainGame.getSession().profile.avatarUnlock.get(i), HudGroup.class);
			grid.find("avt" + MainGame.getSession().profile.avatarUnlock.get(i) + "/ovl", Image.class).setVisible(false);
			grid.find("avt" + MainGame.getSession().profile.avatarUnlock.get(i) + "/desc", Label.class).setVisible(false);
			p.addListener(new ClickListener()
			{
				public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) 
				{
					super.clicked(event, x, y);
					MainGame.getHud().fireEvent("collectionEvent", "chooseAvt", avatarId, p);
				};
			});
		}
		
	}
	
	/**
	 * Follows the same pattern as populateAvatars, using "bg" names and profile.backGroundUnlock.
	 * Here the tick is built visible and each slot then sets it explicitly, shown only for
	 * profile.bgIndex.
	 */
	private void populateBackgrounds()
	{
		int count = BackgroundReward.rewards.size;
		
		for (int i = 1; i <= count; i++)
		{
			BackgroundReward r = BackgroundReward.rewards.get(i);
			HudGroup slot = GroupBuilder.create().size(279, 176).children(
							ImageBuilder.create().region(r.textureName).position(0, 0).align(12).name("bg"),
							ImageBuilder.create().overlay(279, 176, 0.5f).position(0, 0).align(12).name("ovl"),
							LabelBuilder.create().font("GOLDMINE40_BOLD").text(r.description).fontScale(0.7f).position(0, 0).align(1).name("text"),
							ImageBuilder.create().region("check").position(0, 0).align(20).name("tick")
							).name("res" + i).build();
			grid.addItem(slot, "bg" + i);
			// The background picture is stretched to the slot's 279 by 176 size.
			slot.find("bg", Image.class).setFillParent(true);
			if (MainGame.getSession().profile.bgIndex == i)
			{
				slot.find("tick", Image.class).setVisible(true);
			}
			else
				slot.find("tick", Image.class).setVisible(false);
		}
		
		
		
		for (int i = 0; i < MainGame.getSession().profile.backGroundUnlock.size; i++)
		{
			// The captured id becomes the value of the "chooseBg" event and later of
			// profile.bgIndex.
			final int avatarId = MainGame.getSession().profile.backGroundUnlock.get(i);
			final HudGroup p = grid.find("bg" + MainGame.getSession().profile.backGroundUnlock.get(i), HudGroup.class);
			grid.find("bg" + MainGame.getSession().profile.backGroundUnlock.get(i) + "/ovl", Image.class).setVisible(false);
			grid.find("bg" + MainGame.getSession().profile.backGroundUnlock.get(i) + "/text", Label.class).setVisible(false);
			p.addListener(new ClickListener()
			{
				public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) 
				{
					super.clicked(event, x, y);
					MainGame.getHud().fireEvent("collectionEvent", "chooseBg", avatarId, p);
				};
			});
		}
		
	}
	
	/**
	 * Skin slots use the image region "char" + i and show the character name in brown. The overlay
	 * and unlock hint stay over each skin until it appears in profile.skinUnlock.
	 */
	private void populateSkins()
	{
		int count = Character.characters.size;
		
		for (int i = 1; i <= count; i++)
		{
			Character a = Character.characters.get(i);
			HudGroup slot = GroupBuilder.create().size(266, 187).children(
							ImageBuilder.create().region("collection_skinholder").position(0, 0).align(12),
							ImageBuilder.create().region("char" + i).position(0, 20).align(1).scale(0.8f, 0.8f),
							LabelBuilder.create().font("GOLDMINE40_NORMAL").text("[BROWN]" + a.characterName).fontScale(0.8f).position(0, 10).align(5),
							ImageBuilder.create().overlay(260, 87, 0.6f).position(0, 0).align(1).name("ovl"),
							LabelBuilder.create().font("GOLDMINE40_NORMAL").fontScale(0.6f).wrap(true, 240).text(a.unlockHint).position(0, 0).align(1).name("desc"),
							ImageBuilder.create().region("check").position(-15, 0).align(20).name("tick").scale(0.8f, 0.8f).visible(false)
							).name("res" + i).build();
			grid.addItem(slot, "skin" + i);
			if (i == MainGame.getSession().profile.skinIndex)
			{
				slot.find("tick", Image.class).setVisible(true);
			}
		}
		
		
		
		for (int i = 0; i < MainGame.getSession().profile.skinUnlock.size; i++)
		{
			final int avatarId = MainGame.getSession().profile.skinUnlock.get(i);
			// Unlike the other two populate methods, this one looks the slot up once and finds the
			// overlay and hint inside it.
			final HudGroup p = grid.find("skin" + avatarId, HudGroup.class);
			p.find("ovl", Image.class).setVisible(false);
			p.find("desc", Label.class).setVisible(false);
			p.addListener(new ClickListener()
			{
				public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) 
				{
					super.clicked(event, x, y);
					MainGame.getHud().fireEvent("collectionEvent", "chooseSkin", avatarId, p);
				};
			});
		}
		
	}
	
	/**
	 * Handles every "collectionEvent" event. The value carries a tab number or an item id, and
	 * params carries the clicked tab or slot.
	 */
	@Override
	public void onEvent(Actor source, String eventType, int value, Object params) 
	{
		switch (eventType)
		{
			case "show":
				// Scaling about the centre from 0 to 1 over 0.2 seconds makes the window grow
				// outward from the middle.
				setOrigin(Align.center);
				this.setScale(0);
				this.setVisible(true);
				dimmer.setScale(1);
				dimmer.setVisible(true);
				this.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut));
				break;
			// Exit only hides the dimmer and shrinks the window to scale 0 in 0.1 seconds, so the
			// window stays visible at zero size. The next "show" resets both scale and visibility.
			case "exit":
				dimmer.setVisible(false);
				addAction(Actions.scaleTo(0, 0, 0.1f));
				break;
			case "changeCollection":
				level.finished = true;
				// selectTab empties the grid before the matching populate call refills it; a value
				// outside 1 to 3 leaves the grid empty.
				selectTab(params);
				switch (value)
				{
					case 1:
						populateAvatars();
						break;
					case 2:
						populateBackgrounds();
						break;
					case 3:
						populateSkins();
						break;
				}
				break;
			// The clicked slot dips to 95% and back over 0.1 seconds in total. Every other avatar
			// tick is then hidden and the chosen one shown, which expects slots "avt1" to "avt" +
			// size to be in the grid, as they are while the avatar tab is the one filled.
			case "chooseAvt":
				SoundPlayer.play("Click1.mp3");
				
				Actor a = (Actor) params;
				a.setOrigin(Align.center);
				a.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)));
				for (int i = 1; i <= Avatar.avatars.size; i++)
					if (i != value)
						grid.find("avt"+i+"/tick", Image.class).setVisible(false);
				grid.find("avt"+value+"/tick", Image.class).setVisible(true);
				// The profile is updated before saveSession, so the saved data holds the new
				// choice.
				MainGame.getSession().profile.avatarIndex = value;
				MainGame.saveSession();
				break;
			// This case does the same steps as "chooseAvt", using the "bg" slots and
			// profile.bgIndex.
			case "chooseBg":
				SoundPlayer.play("Click1.mp3");
				
				Actor b = (Actor) params;
				b.setOrigin(Align.center);
				b.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)));
				for (int i = 1; i <= BackgroundReward.rewards.size; i++)
					if (i != value)
						grid.find("bg"+i+"/tick", Image.class).setVisible(false);
				grid.find("bg"+value+"/tick", Image.class).setVisible(true);
				MainGame.getSession().profile.bgIndex = value;
				MainGame.saveSession();
				break;
			// This case does the same steps as "chooseAvt", using the "skin" slots and
			// profile.skinIndex.
			case "chooseSkin":
				SoundPlayer.play("Click1.mp3");
				
				Actor c = (Actor) params;
				c.setOrigin(Align.center);
				c.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)));
				for (int i = 1; i <= Character.characters.size; i++)
					if (i != value)
						grid.find("skin"+i+"/tick", Image.class).setVisible(false);
				grid.find("skin"+value+"/tick", Image.class).setVisible(true);
				MainGame.getSession().profile.skinIndex = value;
				MainGame.saveSession();
				break;
		}
	}

	

}
