/*
 * Shows the start screen. It hides the banner, stops all sound and music, applies the saved mute
 * flags, resets the layers and the HUD, builds the start and settings popups, attaches them by
 * name and resumes sound. Unlike GameScreen and ShopScreen, it resets the layers without calling
 * LayerUtil.clearAll first.
 */
package com.game.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.core.util.BaseScreen;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.Hud;
import com.game.MainGame;
import com.game.popup.SettingScreen;

public class StartScreen extends BaseScreen {
	Hud hud;

	@Override
	public void show() {
		MainGame.getPlatform().setBannerVisible(false);
		SoundPlayer.stopAll();
		SoundPlayer.stopMusic();
		if(MainGame.getSession().playData.isSoundOn)
		{
			SoundPlayer.setSoundMuted(false);
		}
		else
		{
			SoundPlayer.setSoundMuted(true);
			
		}
		
		if(MainGame.getSession().playData.isMusicOn)
		{
			SoundPlayer.setMusicMuted(false);
		}
		else
		{
			SoundPlayer.setMusicMuted(true);
			
		}					
		System.out.println("START SCREEN");
		
		LayerUtil.resetLayers();
		MainGame.getHud().reset();
		//Add hud
		hud=MainGame.getHud();
		LayerUtil.add(Layer.ui, hud);

		//Add all popup
		addStartActors();
		
		// The setting actor is added after start, so it is drawn above it.
		hud.addActor(hud.find("start", Actor.class));
		hud.addActor(hud.find("setting", Actor.class));
		
		SoundPlayer.resume();
	}

	public void addStartActors(){
		// Fully qualified because the popup class shares this screen's simple name.
		com.game.popup.StartScreen startPopup= new com.game.popup.StartScreen();
		
		SettingScreen settingPopup = new SettingScreen();

	}
	@Override
	public void update() {
		
	}

	@Override
	public void dispose() {

	}

}
