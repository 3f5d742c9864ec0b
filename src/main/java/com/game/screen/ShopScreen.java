/*
 * Shows the shop. It makes the platform banner visible, clears and resets the layers, resets the
 * HUD and adds it to the ui layer. It then constructs the shop popup and attaches the actor named
 * "shop".
 */
package com.game.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.core.util.BaseScreen;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.utils.hud.Hud;
import com.game.MainGame;

public class ShopScreen extends BaseScreen {
	Hud hud;

	@Override
	public void show() {
		MainGame.getPlatform().setBannerVisible(true);
				
		LayerUtil.clearAll();
		LayerUtil.resetLayers();
		// HUD
		hud = MainGame.getHud();
		// reset
		hud.reset();
		// add hud as root
		LayerUtil.add(Layer.ui, hud);

		addShopActors();
				
		MainGame.getHud().addActor(MainGame.getHud().find("shop", Actor.class));
	}

	public void addShopActors() {
		// Fully qualified because the popup class has the same simple name as this screen.
		new com.game.popup.ShopScreen();
	
	}

	@Override
	public void update() {

	}

	@Override
	public void dispose() {

	}

}
