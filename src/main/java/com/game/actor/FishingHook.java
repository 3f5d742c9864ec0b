/*
 * Hook actor: a 46×46 group holding the hook image, with a bounds rectangle for collision that
 * keeps that size and moves only when syncBounds copies in the current position.
 */
package com.game.actor;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.MainGame;

public class FishingHook extends Group {
    public Image hookImage;
    Rectangle bounds;

	public FishingHook() {
        hookImage = new Image(MainGame.getAssets().findRegion("ui", "play_hook"));
		setSize(46, 46);


        addActor(hookImage);

		// Built while the position is still at its initial value, so syncBounds must run after
		// each move for the bounds to match.
		bounds = new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
	}

    public void prepare() {


    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void syncBounds(){
        bounds.setPosition(this.getX(), this.getY());
    }
}
