/*
 * Builds the player's figure: a 93×147 group with a looping idle skeleton whose skin follows the
 * session profile, plus a looping particle effect that starts hidden.
 */
package com.game.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.MainGame;

import com.core.utils.hud.anim.EffectFactory;
import engine.scene.actors.AnimatedActor;
import engine.scene.actors.effects.AnimationActor;
import engine.graphics.particle.pool.AnimationFactory;

public class Avatar extends Group {

    public AnimatedActor avatar;
    public AnimationActor powerup;

    public Avatar(){

        setSize(93, 147);
        setOrigin(Align.center);


        avatar = EffectFactory.builder().skeleton("cuopbien").animation("idle").loop(true).parent(this).build();

        // The skin name is "0" followed by the index, so skinIndex 3 selects skin "03".
        avatar.setSkin("0"+MainGame.getSession().profile.skinIndex);

        powerup = AnimationFactory.obtain("powerup.p").attachTo(this, 0, 20);
        addActor(powerup);
        powerup.setLooping(true);
        powerup.setScale(2.2f, 2f);


        powerup.setVisible(false);
    }




}
