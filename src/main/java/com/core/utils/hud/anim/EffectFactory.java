/*
 * A builder whose newActor creates an AnimatedActor for the skeleton name and starts the chosen
 * animation; build then applies the shared size, placement and visibility settings. Set the
 * skeleton and animation before calling build; loop is off by default.
 */
package com.core.utils.hud.anim;

import com.core.utils.hud.builder.ActorBuilder;

import engine.scene.actors.AnimatedActor;

/** Builds a spine skeleton actor playing one animation. */
public class EffectFactory extends ActorBuilder<EffectFactory, AnimatedActor> {
    private String skeleton, animation;
    private boolean loop;

    public static EffectFactory builder() {
        return new EffectFactory();
    }

    public EffectFactory skeleton(String name) {
        skeleton = name;
        return this;
    }

    public EffectFactory animation(String name) {
        animation = name;
        return this;
    }

    public EffectFactory loop(boolean loop) {
        this.loop = loop;
        return this;
    }

    @Override
    protected AnimatedActor newActor() {
        AnimatedActor actor = new AnimatedActor(skeleton);
        actor.play(animation, loop);
        return actor;
    }
}
