/*
 * Gives screens the per-frame loop and empty pause, resume, resize and hide hooks, leaving
 * update(), show() and dispose() to subclasses.
 */
package com.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ScreenUtils;

/**
 * A screen over the shared layer stage: each frame runs update(), then acts and draws the stage.
 */
public abstract class BaseScreen implements Screen {

    public abstract void update();

    /**
     * Works only while the application listener is a BaseGame; otherwise the cast fails.
     */
    public void setScreen(BaseScreen screen) {
        ((BaseGame) Gdx.app.getApplicationListener()).setScreen(screen);
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        update();
        LayerUtil.stage.act(delta);
        // Sets the drawing area to the stage's fitted region before the stage draws.
        LayerUtil.stage.getViewport().apply();
        LayerUtil.stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
