/*
 * Owns the single stage that BaseGame and BaseScreen reach through the package-private field. init
 * must run before any of them, because the stage is null until then. The layer groups are the
 * stage's only children, and screens place actors through add or getGroup. getWidth and getHeight
 * return the virtual size given to init.
 */
package com.core.util;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * One stage of a fixed virtual size holding the layer groups; every screen draws through it.
 */
public class LayerUtil {
    static Stage stage;
    private static float width, height;

    public static void init(float w, float h, float x, float y) {
        width = w;
        height = h;
        stage = new Stage(new FitViewport(w, h));
        // Shifts every layer by x, y inside the virtual area.
        stage.getRoot().setPosition(x, y);
        resetLayers();
    }

    public static InputProcessor getInputProcessor() {
        return stage;
    }

    public static float getWidth() {
        return width;
    }

    public static float getHeight() {
        return height;
    }

    public static void add(Layer layer, Actor actor) {
        layer.getGroup().addActor(actor);
    }

    public static Group getGroup(Layer layer) {
        return layer.getGroup();
    }

    /** Removes everything the previous screen put on the layers. */
    public static void clearAll() {
        // The groups themselves stay on the stage; only their children are removed.
        for (Layer l : Layer.values()) l.getGroup().clearChildren();
    }

    /** Puts the layer groups back on the stage in z order, shown and unchanged, keeping their children. */
    public static void resetLayers() {
        for (Layer l : Layer.values()) {
            Group g = l.getGroup();
            g.clearActions();
            g.setVisible(true);
            g.getColor().a = 1;
            // addActor first removes a group from its current parent, so adding all four again in
            // enum order restores the bottom-to-top order even if one was moved.
            stage.addActor(g);
        }
    }
}
