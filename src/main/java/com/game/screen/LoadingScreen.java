/*
 * Runs loading as a three-state machine driven by update. State 0 queues atlas groups, particle
 * factories, sounds and scene assets. State 1 advances the asset loader each frame and moves the
 * progress bar until loading finishes. State 2 registers the sounds with SoundPlayer and switches
 * to a new GameScreen. show resets the state and builds the loading background, progress bar and
 * title on the top layer.
 */
package com.game.screen;

import com.core.util.BaseScreen;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.Hud;
import com.core.utils.hud.ProgressBar;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.ProgressBarBuilder;
import com.game.Logger;
import com.game.MainGame;
import engine.graphics.particle.pool.AnimationFactory;

public class LoadingScreen extends BaseScreen {
	ProgressBar progressBar;
	Hud hud;
	
	/**
	 * Holds 0 while queueing, 1 while loading and 2 once loading is done.
	 */
	int state = 0;

	/**
	 * Prepare sound list for loading
	 */
	public void queueSoundAssets(){
		// Only queues the files for loading; they become usable after update sees the loader
		// report loaded.
		MainGame.getAssets().loadMusic("bgmusic.mp3");
		
		MainGame.getAssets().loadSound("addmoney.mp3");
		MainGame.getAssets().loadSound("bomb.mp3");
		MainGame.getAssets().loadSound("powerup.mp3");
		MainGame.getAssets().loadSound("CatchLarge.mp3");
		MainGame.getAssets().loadSound("mouseS.mp3");
		MainGame.getAssets().loadSound("CatchSmall.mp3");
		MainGame.getAssets().loadSound("CatchStone.mp3");
		MainGame.getAssets().loadSound("WorkDown.mp3");
		MainGame.getAssets().loadSound("WorkUp.mp3");
		MainGame.getAssets().loadSound("bonus.mp3");
		MainGame.getAssets().loadSound("win.mp3");
		MainGame.getAssets().loadSound("LevelPass.mp3");
		MainGame.getAssets().loadSound("tileBuy.mp3");
		MainGame.getAssets().loadSound("taptap.mp3");
		MainGame.getAssets().loadSound("Time.mp3");
		MainGame.getAssets().loadSound("Timeout.mp3");
		MainGame.getAssets().loadSound("lose.mp3");
		MainGame.getAssets().loadSound("pick.mp3");
		MainGame.getAssets().loadSound("gstar2.mp3");
		MainGame.getAssets().loadSound("unlock.mp3");
		MainGame.getAssets().loadSound("Click1.mp3");
		MainGame.getAssets().loadSound("catchm.mp3");
	}
	
	/**
	 * Registers already-loaded files with SoundPlayer; nothing is played here. It runs only after
	 * the loader reports loaded. Each name here should also be queued in queueSoundAssets.
	 */
	public void registerSounds() {
		SoundPlayer.loadMusic("bgmusic.mp3");
		
		SoundPlayer.loadSound("addmoney.mp3");
		SoundPlayer.loadSound("bomb.mp3");
		SoundPlayer.loadSound("powerup.mp3");
		SoundPlayer.loadSound("CatchLarge.mp3");
		SoundPlayer.loadSound("mouseS.mp3");
		SoundPlayer.loadSound("CatchSmall.mp3");
		SoundPlayer.loadSound("CatchStone.mp3");
		SoundPlayer.loadSound("WorkDown.mp3");
		SoundPlayer.loadSound("WorkUp.mp3");
		SoundPlayer.loadSound("bonus.mp3");
		SoundPlayer.loadSound("win.mp3");
		SoundPlayer.loadSound("LevelPass.mp3");
		SoundPlayer.loadSound("tileBuy.mp3");
		SoundPlayer.loadSound("taptap.mp3");
		SoundPlayer.loadSound("Time.mp3");
		SoundPlayer.loadSound("Timeout.mp3");
		SoundPlayer.loadSound("lose.mp3");
		SoundPlayer.loadSound("pick.mp3");
		SoundPlayer.loadSound("gstar2.mp3");
		SoundPlayer.loadSound("unlock.mp3");
		SoundPlayer.loadSound("Click1.mp3");
		SoundPlayer.loadSound("catchm.mp3");
	}
	
	/**
	 * Queues the "particle" group that the particle factories also name, plus the ui group.
	 */
	public void queueAtlasGroups(){
		MainGame.getAssets().loadAtlasGroup("particle");
		MainGame.getAssets().loadAtlasGroup("ui");
	}

	public void queueSceneAssets(){
		MainGame.getAssets().loadSceneAsset("cuopbien");
		MainGame.getAssets().loadSceneAsset("MOLE");
		MainGame.getAssets().loadSceneAsset("npc_sea");
		MainGame.getAssets().loadSceneAsset("bomb_effect");
	}
	@Override
	public void show() {
		// Resetting to 0 makes a repeated show queue the assets again and restart loading.
		state = 0;
		hud = MainGame.getHud();
		LayerUtil.add(Layer.ui, hud);
		
		buildLoadingHud();
	}

	@Override
	public void update() {
		switch(state)
		{
		case 0:
			// State 0 lasts a single frame, and the queued work is then loaded in state 1.
			MainGame.getPlatform().setBannerVisible(false);
			//prepare assets to be loaded
			queueAtlasGroups();
			queueParticleEffects();
			prepareAssets();
			queueSoundAssets();		
			queueSceneAssets();
			
			state = 1;
			break;
		case 1:
			//start loading
			MainGame.getAssets().update();
			Logger.info("Assets loading : " + MainGame.getAssets().getProgress() + "%");
			float progress = MainGame.getAssets().getProgress();
			progressBar.setProgress(progress, true);
			// State 2 is handled on the next update call after the loader reports done.
			if (MainGame.getAssets().isLoaded()) {
				state = 2;
			}
			break;
		case 2:
	        // Registration has to wait until here, because the files are only loaded at this
	        // point.
	        registerSounds();
			LayerUtil.add(Layer.ui, MainGame.getHud());
			//transfer to game
			setScreen(new GameScreen());
			break;
		}

	}
	
	public void buildLoadingHud() {
		// loading background
		ImageBuilder.create()
		.region("loadingscreen").position(0, 0).zIndex(12)
		.parent(LayerUtil.getGroup(Layer.top))
		.build();
		
		// The bar's x position is centred from the layer width; for example, a width of 1280 gives
		// 385.
		progressBar = ProgressBarBuilder.create()
				.background("loading_empty")
				.fill("loading_filled")
				.value(0.0f)
				.size(10, 10)
				.position(LayerUtil.getWidth()/2 - 255, 0)
				.zIndex(1)
				.parent(LayerUtil.getGroup(Layer.top))
				.build();
		
		// The title uses a fixed position that does not depend on the layer width.
		ImageBuilder.create()
		.region("title")
		.position(640, 400)
		.zIndex(3)
		.parent(LayerUtil.getGroup(Layer.top))
		.build();
	}
	
	public void prepareAssets() {
		
	}
	
	/**
	 * Each factory names a particle effect file in the "particle" group. The instances are not
	 * stored here.
	 */
	public void queueParticleEffects() {
		new AnimationFactory("bombparticle.p", "particle", 1, 10);
		new AnimationFactory("fireball_boom.p", "particle", 1, 10);
		new AnimationFactory("blingbling.p", "particle", 1, 10);
		new AnimationFactory("powerup.p", "particle", 1, 10);
		new AnimationFactory("ui_tishi2.p", "particle", 1, 10);
		new AnimationFactory("popo_powerUp.p", "particle", 1, 10);
		new AnimationFactory("effunlock.p", "particle", 2, 10);
		new AnimationFactory("02daiji.p", "particle", 2, 10);
		new AnimationFactory("kaijib.p", "particle", 2, 10);
		new AnimationFactory("luckyclover.p", "particle", 2, 10);
	}

	@Override
	public void dispose() {

	}

}
