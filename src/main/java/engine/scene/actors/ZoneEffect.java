/*
 * Stores a circle as a square bounds box and draws it by pausing the batch and using a shared
 * ShapeRenderer with the batch's matrices.
 */
package engine.scene.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A circle drawn in the actor's colour, filled or as an outline, centred at (x, y) of the parent.
 */
public class ZoneEffect extends Actor {
    private static ShapeRenderer shapes;
    private boolean filled;
    private float radius;

    public void setCircle(boolean filled, float x, float y, float radius) {
        this.filled = filled;
        this.radius = radius;
        // Circle (100, 100, 20) gives bounds (80, 80, 40, 40).
        setBounds(x - radius, y - radius, radius * 2, radius * 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (shapes == null) shapes = new ShapeRenderer();
        // The batch is ended while shapes draw and restarted afterwards, since both cannot draw at
        // once; blending makes the alpha visible.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.setTransformMatrix(batch.getTransformMatrix());
        shapes.begin(filled ? ShapeRenderer.ShapeType.Filled : ShapeRenderer.ShapeType.Line);
        shapes.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The centre is rebuilt from the bounds, so moving the actor moves the circle.
        shapes.circle(getX() + radius, getY() + radius, radius);
        shapes.end();
        batch.begin();
    }
}
