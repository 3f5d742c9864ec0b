/*
 * Returns a half-second sequence that runs the change 0.25 s in, fully faded out; it does nothing
 * until added to an actor.
 */
package engine.graphics.transition;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A short fade: out, the change, then back in.
 */
public class Transition {

    public Action wrap(Runnable change) {
        return Actions.sequence(Actions.fadeOut(0.25f), Actions.run(change), Actions.fadeIn(0.25f));
    }
}
