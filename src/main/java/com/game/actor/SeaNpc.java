/*
 * Decorative group placed at the given point, with a looping idle skeleton animation scaled to
 * 0.7.
 */
package com.game.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import com.core.utils.hud.anim.EffectFactory;
import engine.scene.actors.AnimatedActor;

public class SeaNpc extends Group {
	public AnimatedActor animation;
	
	public SeaNpc(float playX, float playY) {
		setPosition(playX, playY);
		setOrigin(Align.center);

		animation = EffectFactory.builder().skeleton("npc_sea").animation("idle").loop(true).parent(this).build();

		animation.setScale(0.7f);
	}

}
