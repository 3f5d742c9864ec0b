/*
 * Builds the gameplay scene each time the screen is shown. It applies the saved sound and music
 * mute flags, clears the layers, resets the shared HUD and adds a background picked by
 * profile.bgIndex. It then creates a RopeHook for the current level and constructs the popups that
 * take it. The popups are attached to the HUD by name lookup, after which the session is saved.
 * update and dispose do nothing.
 */
package com.game.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.util.BaseScreen;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.Hud;
import com.core.utils.hud.builder.ImageBuilder;
import com.game.MainGame;
import com.game.action.RopeHook;
import com.game.level.BonusIconController;
import com.game.level.RopePendulum;
import com.game.popup.AvatarPopup;
import com.game.popup.CollectionWindow;
import com.game.popup.GameOverPopup;
import com.game.popup.HeaderPanel;
import com.game.popup.PausePopup;
import com.game.popup.RankingPopup;
import com.game.popup.RevivePopup;
import com.game.popup.ShopTutorialPopup;
import com.game.popup.ShopTutorialPopup2;
import com.game.popup.TargetScreen;
import com.game.popup.UnlockBgScreen;
import com.game.popup.UnlockItemPopup;
import com.game.popup.UnlockSkinPopup;
import com.game.popup.WinPopup;

public class GameScreen extends BaseScreen {
	Hud hud;
	/**
	 * Replaced on every show; a previous instance is cleared and removed first.
	 */
	RopeHook levelActor;

	public String eventName = null;

	@Override
	public void show() {
		MainGame.getPlatform().setBannerVisible(false);
		SoundPlayer.stopAll();
		SoundPlayer.stopMusic();
		// The mute state follows the session play data, the same way StartScreen does it.
		if (MainGame.getSession().playData.isSoundOn) {
			SoundPlayer.setSoundMuted(false);
		} else {
			SoundPlayer.setSoundMuted(true);

		}

		if (MainGame.getSession().playData.isMusicOn) {
			SoundPlayer.setMusicMuted(false);
		} else {
			SoundPlayer.setMusicMuted(true);

		}

		System.out.print("WW : " + LayerUtil.getWidth() + " WH: " + LayerUtil.getHeight());
		System.out.println("POWER: " + MainGame.getSession().inventory.power);


		// Clearing and resetting the layers before adding anything drops the previous screen's
		// actors.
		LayerUtil.clearAll();
		LayerUtil.resetLayers();
		// HUD
		hud = MainGame.getHud();
		// reset
		hud.reset();
		// add hud as root
		LayerUtil.add(Layer.ui, hud);
		// background
		Image bg = ImageBuilder.create()
				.region("bg" + MainGame.getSession().profile.bgIndex).position(0, 0)
				.zIndex(10)
				.build();
		LayerUtil.add(Layer.bottom, bg);

		// Remove old level
		if (levelActor != null) {
			levelActor.clear();
			levelActor.remove();

		}

		// The pendulum and the hook both receive the current level number from the session.
		levelActor = new RopeHook(new RopePendulum(MainGame.getSession().playData.curLv), 
				MainGame.getSession().playData.curLv, 1);

		LayerUtil.add(Layer.sprite, levelActor);

		// The HUD group itself stops taking hits while its children still can, so empty HUD areas
		// do not block touches aimed at the level actor.
		hud.setTouchable(Touchable.childrenOnly);
		// This is the initial launch listener. RewardActions later clears the listeners and adds
		// an equivalent one.
		levelActor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (levelActor.getState() == RopeHook.HookState.ROTATION) {
					SoundPlayer.play("WorkDown.mp3");
					levelActor.setState(RopeHook.HookState.MOVE);
					levelActor.getAvatar().avatar.play("thaday", false);					
				}
			}
		});

		SoundPlayer.resume();
		// Runs after levelActor is assigned, because most of the panels built there are given the
		// hook.
		addHelperActors();
				
		// In scene2d, adding an actor that is already a child moves it to the end of the child
		// list. This order therefore fixes the draw order, with ranking drawn on top.
		MainGame.getHud().addActor(MainGame.getHud().find("header", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("revive", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("winpopup", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("loosepopup", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("pause", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("unlockItem", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("unlockBg", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("unlockSkin", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("shopTutorial", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("shoptut", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("collectionUI", Actor.class));
		MainGame.getHud().addActor(MainGame.getHud().find("avatar", Actor.class));
		hud.addActor(hud.find("ranking", Actor.class));
		
		
		MainGame.saveSession();

		// Build ui for higher level
		if (MainGame.getSession().profile.tutorialLv >= 5) {
			TargetScreen target = new TargetScreen(levelActor);
			MainGame.getHud().addActor(MainGame.getHud().find("target", Actor.class));
		}
		// Built for the current level and the new hook; the reference is not stored.
		BonusIconController bonusIcon = new BonusIconController(MainGame.getSession().playData.curLv, levelActor);
	}

	/**
	 * Each panel is constructed here, and most are passed the current hook.
	 */
	public void addHelperActors() {
		HeaderPanel header = new HeaderPanel(levelActor);
		RevivePopup revive = new RevivePopup(levelActor);
		WinPopup win = new WinPopup(levelActor);
		GameOverPopup gameover = new GameOverPopup(levelActor);
		PausePopup pause = new PausePopup(levelActor);
		UnlockItemPopup unlockItem = new UnlockItemPopup(levelActor);
		UnlockBgScreen unlockBg = new UnlockBgScreen(levelActor);
		UnlockSkinPopup unlockSkin = new UnlockSkinPopup(levelActor);
		ShopTutorialPopup2 shopTutorial = new ShopTutorialPopup2(levelActor);

		ShopTutorialPopup shopTut = new ShopTutorialPopup();
		RankingPopup ranking = new RankingPopup();
		CollectionWindow collectionWd = new CollectionWindow(levelActor);
		AvatarPopup avatarPopup = new AvatarPopup(levelActor);	
	}

	@Override
	public void update() {
	}

	@Override
	public void dispose() {

	}

}
