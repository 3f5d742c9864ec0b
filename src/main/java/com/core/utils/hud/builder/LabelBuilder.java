/*
 * Collects text, font, scale, colour and wrap width, then builds a Label whose size comes from its
 * own preferred size; when wrapping, the width is fixed first.
 */
package com.core.utils.hud.builder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.util.Assets;

/** Builds a Label in one of the game's fonts (colour markup such as "[RED]" works). */
public class LabelBuilder extends ActorBuilder<LabelBuilder, Label> {
    private String text = "", font;
    /**
     * A wrapWidth of -1 marks no wrapping; any value of 0 or more turns wrapping on.
     */
    private float fontScale = 1, wrapWidth = -1;
    private Color color = Color.WHITE;

    public static LabelBuilder create() {
        return new LabelBuilder();
    }

    public LabelBuilder text(String text) {
        this.text = text;
        return this;
    }

    public LabelBuilder font(String name) {
        font = name;
        return this;
    }

    public LabelBuilder fontScale(float scale) {
        fontScale = scale;
        return this;
    }

    /** Hex colour such as "8B3C01" or Color.toString(). */
    public LabelBuilder color(String hex) {
        color = Color.valueOf(hex);
        return this;
    }

    /** Wraps the text at the given width; lines are centred. */
    public LabelBuilder wrap(boolean wrap, float width) {
        // wrap(false, w) clears a width set earlier; wrap(true, -10) also means no wrap, since the
        // check is >= 0.
        wrapWidth = wrap ? width : -1;
        return this;
    }

    @Override
    protected Label newActor() {
        Label label = new Label(text, new Label.LabelStyle(Assets.get().getFont(font), color));
        label.setFontScale(fontScale);
        if (wrapWidth >= 0) {
            label.setWrap(true);
            label.setAlignment(Align.center);
            label.setWidth(wrapWidth);
        } else label.setWidth(label.getPrefWidth());
        // Read after the width is set, so a wrapped label's height counts every wrapped line.
        label.setHeight(label.getPrefHeight());
        return label;
    }
}
