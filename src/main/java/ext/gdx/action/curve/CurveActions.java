/*
 * Provides a TemporalAction that moves an actor along a quadratic Bezier curve, from its position
 * at start to a target.
 */
package ext.gdx.action.curve;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class CurveActions {

    /**
     * Moves the actor's align point from where it is to (x, y) along a quadratic Bezier curve
     * bent towards (ctrlX, ctrlY). A null interpolation is linear.
     */
    public static Action curveTo(float x, float y, float ctrlX, float ctrlY, float duration, int align,
            Interpolation interpolation) {
        return new TemporalAction(duration, interpolation) {
            float startX, startY;

            @Override
            protected void begin() {
                // Captured when the action begins, not when it is created.
                startX = target.getX(align);
                startY = target.getY(align);
            }

            @Override
            protected void update(float t) {
                float u = 1 - t;
                // At t = 0.5 the point is 0.25 start + 0.5 control + 0.25 end, so start 0, control
                // 100 and end 0 give 50.
                target.setPosition(u * u * startX + 2 * u * t * ctrlX + t * t * x,
                        u * u * startY + 2 * u * t * ctrlY + t * t * y, align);
            }
        };
    }
}
