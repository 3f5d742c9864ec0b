/*
 * Assembles a HudLabel from an ImageBuilder background, an optional Label and child builders. The
 * setters only record values. newActor builds the background first and sizes the label to it. It
 * then hands both to the HudLabel constructor and builds each child into the button's content
 * group.
 */
package com.core.utils.hud.builder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.core.util.Assets;
import com.core.utils.hud.HudLabel;

/** Builds a HudLabel: a background region, an optional label and extra children. */
public class ButtonBuilder extends ActorBuilder<ButtonBuilder, HudLabel> {
    /**
     * Owned background builder; the image it builds also gives the label its width and height.
     */
    private final ImageBuilder background = ImageBuilder.create();
    private String text, font;
    private float labelX, labelY, labelScale = 1;
    private int labelAlign;
    private Color labelColor = Color.WHITE;
    private boolean labelVisible = true;
    private ActorBuilder<?, ?>[] children = {};

    public static ButtonBuilder create() {
        return new ButtonBuilder();
    }

    public ButtonBuilder background(String region) {
        background.region(region);
        return this;
    }

    /** The label fills the button; its text is aligned by align and moved by (x, y). */
    public ButtonBuilder label(String text, String font, float x, float y, int align) {
        this.text = text;
        this.font = font;
        labelX = x;
        labelY = y;
        labelAlign = align;
        return this;
    }

    public ButtonBuilder labelScale(float scale) {
        labelScale = scale;
        return this;
    }

    public ButtonBuilder labelColor(String hex) {
        labelColor = Color.valueOf(hex);
        return this;
    }

    public ButtonBuilder setLabelVisible(boolean visible) {
        labelVisible = visible;
        return this;
    }

    /** Extra actors placed in the button's content group. */
    public ButtonBuilder child(ActorBuilder<?, ?>... children) {
        // Replaces any earlier array rather than appending, so only the last call's children are
        // built.
        this.children = children;
        return this;
    }

    @Override
    protected HudLabel newActor() {
        // Built first because the label bounds copy its size: a 200x80 background gives a 200x80
        // label offset by (labelX, labelY).
        Image bg = background.build();
        Label label = null;
        // Without a label() call the text stays null, and the HudLabel gets a null label.
        if (text != null) {
            label = new Label(text, new Label.LabelStyle(Assets.get().getFont(font), labelColor));
            label.setFontScale(labelScale);
            label.setAlignment(labelAlign);
            label.setBounds(labelX, labelY, bg.getWidth(), bg.getHeight());
            label.setVisible(labelVisible);
        }
        HudLabel button = new HudLabel(bg, label);
        for (ActorBuilder<?, ?> child : children)
            child.parent(button.getContent()).build();
        return button;
    }
}
