/*
 * Builds a button from an image, an optional label and an overlay group, with the button and the
 * overlay sized from the image.
 */
package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * A button: child 0 its background image, child 1 its label (when it has one), then a
 * button-sized content group holding any extra children.
 */
public class HudLabel extends HudGroup {
    private final Image background;
    private final Label label;
    private final HudGroup content;

    public HudLabel(Image background, Label label) {
        super(background.getWidth(), background.getHeight());
        this.background = background;
        this.label = label;
        addActor(background);
        if (label != null) {
            // Disabled so that touches on the text reach the button beneath it.
            label.setTouchable(Touchable.disabled);
            addActor(label);
        }
        content = new HudGroup(getWidth(), getHeight());
        content.setOrigin(Align.center);
        // childrenOnly lets taps on the group's empty area reach the background while its own
        // children still take touches; because it is added last, it draws on top.
        content.setTouchable(Touchable.childrenOnly);
        addActor(content);
    }

    public void setText(String text) {
        label.setText(text);
    }

    /** Shows the given image's drawable as the button's face. */
    public void setIcon(Image icon) {
        // Only the drawable changes: the image keeps its size, so the icon is stretched to fit the
        // button.
        background.setDrawable(icon.getDrawable());
    }

    public HudGroup getContent() {
        return content;
    }

    public Image getBackgroundImage() {
        return background;
    }
}
