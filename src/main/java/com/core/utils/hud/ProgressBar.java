/*
 * Shows progress by cropping a copy of the fill region to the current percent; when animated, act
 * moves the shown value toward the target.
 */
package com.core.utils.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** A background image with a fill image drawn over it from the left up to the progress (0..100). */
public class ProgressBar extends HudGroup {
    private final TextureRegion fill, part;
    private final Image fillImage;
    private float shown, target;

    public ProgressBar(TextureRegion background, TextureRegion fill, float value) {
        super(0, 0);
        if (background != null) addActor(new Image(background));
        this.fill = fill;
        // A copy, so cropping never changes the region passed in.
        part = fill == null ? null : new TextureRegion(fill);
        fillImage = new Image(part == null ? null : new TextureRegionDrawable(part));
        addActor(fillImage);
        setProgress(value, false);
    }

    /** Percent 0..100; animate moves the fill there at up to a full bar per second. */
    public void setProgress(float percent, boolean animate) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        target = Math.max(0, Math.min(100, percent));
        if (!animate) show(target);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Moves at most 100*delta per frame: going from 20 to 80 with delta 0.1 takes six steps of
        // 10, the last one capped at the target.
        if (shown != target)
            show(shown < target ? Math.min(target, shown + 100 * delta) : Math.max(target, shown - 100 * delta));
    }

    private void show(float percent) {
        shown = percent;
        if (part == null) return;
        // A 200 px fill at 37.5 percent shows round(75) = 75 px; at 0 percent the image is hidden.
        int w = Math.round(fill.getRegionWidth() * percent / 100);
        part.setRegion(fill.getRegionX(), fill.getRegionY(), w, fill.getRegionHeight());
        fillImage.setSize(w, fill.getRegionHeight());
        fillImage.setVisible(w > 0);
    }
}
