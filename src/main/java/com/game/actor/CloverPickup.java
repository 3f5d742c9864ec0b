/*
 * Pickup that chooses one of five variants at random when built, each setting a weight and, for
 * variants 1–4, one flag. Its score is bonus, which stays 0 until rollBonus draws it. The particle
 * badge shows only when the session inventory holds at least one leaf.
 */
package com.game.actor;

import com.badlogic.gdx.math.MathUtils;
import com.game.MainGame;
import com.game.action.RopeHook;

import engine.graphics.particle.pool.AnimationFactory;

import java.util.Random;

public class CloverPickup extends SceneObject {
	int variant, bonus, typeOneFlag, typeTwoFlag, typeThreeFlag, typeFourFlag;

	public CloverPickup(RopeHook level, int type, float playX, float playY) {
		super(level, type,  playX,  playY);
		// nextInt(5) yields 0 to 4, so every value matches a case in applyVariant.
		variant = new Random().nextInt(5);
		applyVariant(variant);
		
		badge = AnimationFactory.obtain("luckyclover.p").attachTo(this, 18, -5);
        badge.setScale(0.35f);

        badge.setVisible(false);

        if (MainGame.getSession().inventory.leaf >= 1) {
            badge.setVisible(true);
        }
	}

	@Override
	public int getPoints() {
		return bonus;
	}
	
	/**
	 * Variant 0 sets weight 8. Variants 1–4 each set their own flag and weight 5.
	 */
	public void applyVariant(int x) {
		switch (x) {
		case 0:
            weight = 8f;
			break;
		case 1:
            typeOneFlag = 1;
            weight = 5f;
			break;
		case 2:
            typeTwoFlag = 1;
            weight = 5f;
			break;
		case 3:
            typeThreeFlag = 1;
            weight = 5f;
			break;
		case 4:
            typeFourFlag = 1;
            weight = 5f;
			break;						
		}
		
	}

	public int getVariant() {
		return variant;
	}

	public void rollBonus() {
		// MathUtils.random(int, int) includes both ends, giving 20 to 350.
		bonus = MathUtils.random(20, 350);
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
