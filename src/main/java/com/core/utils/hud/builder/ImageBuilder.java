/*
 * Chooses one Drawable through region, ninePatch or overlay, and the last call wins. newActor
 * wraps that Drawable in an Image and applies a tint only when overlay set one. Regions are looked
 * up through Assets at the moment the setter is called, not at build time.
 */
package com.core.utils.hud.builder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.core.util.Assets;

/** Builds an Image of an atlas region, a nine-patch or a black dim rectangle. */
public class ImageBuilder extends ActorBuilder<ImageBuilder, Image> {
    /**
     * Shared by every overlay image and created once, on the first overlay call.
     */
    private static Texture white;
    private Drawable drawable;
    private Color color;

    public static ImageBuilder create() {
        return new ImageBuilder();
    }

    /** The region of that name in any loaded atlas group. */
    public ImageBuilder region(String name) {
        TextureRegion r = Assets.get().findRegion(name);
        // An unknown name leaves the drawable null rather than keeping an earlier one.
        drawable = r == null ? null : new TextureRegionDrawable(r);
        return this;
    }

    public ImageBuilder ninePatch(String name, int left, int right, int top, int bottom) {
        TextureRegion r = Assets.get().findRegion(name);
        drawable = r == null ? null : new NinePatchDrawable(new NinePatch(r, left, right, top, bottom));
        return this;
    }

    /** A width x height black rectangle at the given alpha (dims what lies under it). */
    public ImageBuilder overlay(float width, float height, float alpha) {
        if (white == null) {
            // A 1x1 white pixel that the tint turns into any colour; the pixmap is disposed once
            // the texture has been made from it.
            Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            p.setColor(Color.WHITE);
            p.fill();
            white = new Texture(p);
            p.dispose();
        }
        drawable = new TextureRegionDrawable(new TextureRegion(white));
        // White times (0, 0, 0, alpha) draws black at that alpha, so alpha 0.5 halves the
        // brightness of what lies beneath.
        color = new Color(0, 0, 0, alpha);
        return size(width, height);
    }

    @Override
    protected Image newActor() {
        Image image = new Image(drawable);
        if (color != null) image.setColor(color);
        return image;
    }
}
