/*
 * Acts as a spotlight overlay: a dim layer built once as a texture, with fully transparent holes
 * at each shape, and a hit test that lets touches inside a hole fall through. The texture is
 * white, so the actor's colour, applied as the batch tint, sets the dim colour. draw builds the
 * texture lazily from the current size and shape list.
 */
package com.core.util;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

/**
 * A full-size dim overlay (0.6 of its colour, black unless set) with clear holes at the given
 * circles and rectangles, given in screen coordinates (y down from the top, as the tutorial steps
 * place them). Touches inside a hole pass through to what lies below.
 */
public class ShapeGroup extends Group {
    private Array<Shape2D> shapes = new Array<>();
    private Texture texture;

    public ShapeGroup(int width, int height) {
        setSize(width, height);
        setColor(0, 0, 0, 1);
    }

    public void setShapes(Array<Shape2D> shapes) {
        this.shapes = shapes;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texture == null) {
            int w = (int) getWidth(), h = (int) getHeight();
            Pixmap p = new Pixmap(w, h, Pixmap.Format.RGBA8888);
            p.setColor(1, 1, 1, 0.6f);
            p.fill();
            // With blending on, drawing zero alpha over the fill would leave it unchanged; None
            // writes the transparent pixels directly, which cuts the holes.
            p.setBlending(Pixmap.Blending.None);
            p.setColor(0, 0, 0, 0);
            // Pixmap rows run top down, as the shapes do.
            for (Shape2D s : shapes) {
                if (s instanceof Circle) {
                    Circle c = (Circle) s;
                    p.fillCircle((int) c.x, (int) c.y, (int) c.radius);
                } else if (s instanceof Rectangle) {
                    Rectangle r = (Rectangle) s;
                    p.fillRectangle((int) r.x, (int) r.y, (int) r.width, (int) r.height);
                }
            }
            texture = new Texture(p);
            p.dispose();
        }
        // Tints the white texture: with the default black at alpha 1, each dimmed pixel ends up
        // black at 0.6 alpha.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        // Resets the tint so later actors are not coloured by this one.
        batch.setColor(1, 1, 1, 1);
        super.draw(batch, parentAlpha);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Local y counts up from the bottom, so it is flipped into the shapes' top-down space:
        // with height 720, local y 100 is tested as 620. Returning null makes the parent try the
        // actors underneath.
        for (Shape2D s : shapes) if (s.contains(x, getHeight() - y)) return null;
        return super.hit(x, y, touchable);
    }

    /** The texture is made again on the next draw after a change or a return to the stage. */
    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        if (texture != null) texture.dispose();
        texture = null;
    }
}
