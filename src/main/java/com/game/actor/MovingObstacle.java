/*
 * Scene object that patrols horizontally between startX and endX, pausing half a second at each
 * end and flipping its facing. The loop is a timed action sequence whose last step queues a fresh
 * copy of itself.
 */
package com.game.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.action.RopeHook;

public class MovingObstacle extends SceneObject {

	float endX;
	float startX;
	float duration;
	
	public MovingObstacle(RopeHook level, int type, float playX, float playY, float endX, float startX, float duration) {
		super(level, type, playX, playY);
		
		this.endX = endX;
		this.startX = startX;
		
		this.duration = duration;
		
		initialize();
	}
	
	
	private void faceRight() {
		this.setScaleX(1);
        this.animation.setScaleX(0.5f);
	}
	
	private void faceLeft() {
		this.setScaleX(-1);
        this.animation.setScaleX(-0.5f);
	}
	
	private void replay() {
		startMovement();
	}

	@Override
	public void initialize() {
		super.initialize();
		startMovement();
	}
	
	public void startMovement() {
		addAction(
				Actions.sequence(
						Actions.moveTo(startX, getPosition().y, duration, Interpolation.linear),
                        Actions.delay(0.5f),
                        Actions.run(() -> faceRight()),
						Actions.moveTo(endX, getPosition().y, duration, Interpolation.linear),
						Actions.delay(0.5f),
                        Actions.run(() -> faceLeft()),
						Actions.run(() -> replay())
                ));
	}
	

}
