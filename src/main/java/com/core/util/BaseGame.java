/*
 * Game base that keeps the shared stage in step: screen changes can run behind a transition, and a
 * window resize refits the stage's viewport before the screen is told.
 */
package com.core.util;

import com.badlogic.gdx.Game;

import engine.graphics.transition.Transition;

public abstract class BaseGame extends Game {

    /** Runs the transition on the stage root and changes screen in its middle. */
    public void transitionTo(BaseScreen screen, Transition transition) {
        LayerUtil.stage.getRoot().addAction(transition.wrap(() -> setScreen(screen)));
    }

    @Override
    public void resize(int width, int height) {
        LayerUtil.stage.getViewport().update(width, height, true);
        super.resize(width, height);
    }
}
