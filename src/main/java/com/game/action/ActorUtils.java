/*
 * Maps an actor's aligned point, such as its centre, to stage coordinates, returning a new vector
 * on each call.
 */
package com.game.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorUtils {

    private static final Vector2 tmpVector = new Vector2();

    public static Vector2 getPosition(Actor actor, int pos) {
        return actor.localToStageCoordinates(tmpVector.cpy().set(actor.getX(pos)-actor.getX(), actor.getY(pos) - actor.getY()));
    }
}
