/*
 * Scene object that, once setup runs, holds a circle of radius 130 centred on the actor and a
 * matching translucent white ZoneEffect; getZone returns null before setup.
 */
package com.game.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;
import com.game.action.RopeHook;

import engine.scene.actors.ZoneEffect;

public class BubbleZone extends SceneObject{

    Circle zone;
    ZoneEffect sprite2;

    public BubbleZone(RopeHook level, int type, float playX, float playY){
        super(level, type, playX, playY);

        setOrigin(Align.center);
    }


    public Circle getZone() {
        return zone;
    }

    public void setup() {
        // The centre is read once here, so the circle does not follow later moves of the actor.
        zone = new Circle(this.getX(Align.center), this.getY(Align.center), 130);
        sprite2 = new ZoneEffect();
        sprite2.setCircle(true, zone.x, zone.y, zone.radius);
        sprite2.setColor(Color.WHITE);
        sprite2.getColor().a = 0.3f;
    }


}
