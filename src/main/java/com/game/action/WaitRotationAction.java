/*
 * Runs a tutorial step that waits for the hero's hook to reach a set angle and then asks for a
 * click on the hero. create() builds a black shape layer, a dialogue box, a caption and an
 * optional arrow, all hidden, and takes touch away from the hero. After threshold seconds, act()
 * shows every piece on each frame in which the hook's rotation equals the angle. A click on the
 * hero sets it moving and closes the step; otherwise the timer closes it. Both paths remove the
 * pieces and clear the hero's listeners and its finished flag.
 */
package com.game.action;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.util.ShapeGroup;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.ImageBuilder;
import com.game.action2.LevelConfig;
import com.game.actor.SeaNpc;

public class WaitRotationAction extends TemporalAction {
    RopeHook hero;
    HudGroup hud;
    public boolean done;
    SeaNpc caption;
    float rotation;
    String label;
    ShapeGroup group;
    Array<Shape2D> shapes;
    float elapsed, threshold;
    LevelConfig data;
    Image arrow;

    public static WaitRotationAction create(LevelConfig data, RopeHook hero) {
        WaitRotationAction action = new WaitRotationAction();
        action.setActor(hero);
        action.data = data;
        action.shapes = data.shapes;
        action.group = new ShapeGroup((int) LayerUtil.getWidth(), (int) LayerUtil.getHeight());
        action.group.setShapes(action.shapes);
        action.group.setPosition(0, 0, Align.bottomLeft);
        action.group.setColor(Color.BLACK);
        Layer.top.getGroup().addActor(action.group);
        hero.setTouchable(Touchable.disabled);

        if (data.targetX != -1 && data.targetY != -1) {
            System.out.println("ARROW");
            action.arrow = ImageBuilder.create().region("arrow").position(data.targetX, data.targetY).align(Align.bottomLeft).build();
        }
        action.rotation = data.angle;
        action.label = data.label;
        // data.rotation is the wait in seconds before the angle check begins, and data.angle is
        // the angle being waited for.
        action.threshold = data.rotation;
        action.hero = hero;
        // If the hero is never clicked, the step ends by itself after these 10 s.
        action.setDuration(10f);
        action.setTime(0);
        action.caption = data.motion;
        hero.setTouchable(Touchable.disabled);
        action.hud = DialogueFactory.createDialogue(data.startX, data.startY, data.label, 652, 244);

        action.done = false;
        action.hud.setTouchable(Touchable.disabled);
        Layer.top.getGroup().addActor(action.caption);
        if (action.arrow != null) {
            Layer.top.getGroup().addActor(action.arrow);
            action.arrow.setVisible(false);
            // The arrow starts its 50 px back-and-forth now, while still hidden, so it is already
            // moving when act() shows it.
            action.arrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(50, 0, 2f),
                    Actions.moveBy(-50, 0, 2f))));
        }
        action.hud.setVisible(false);
        action.caption.setVisible(false);
        action.group.setVisible(false);
        // Any earlier handlers on the hero are dropped; begin() then adds the only click handler
        // this step uses.
        action.hero.clearListeners();
        return action;
    }

    @Override
    public boolean act(float delta) {
        // after the delay, show the hint once the hook points at the expected angle
        if ((elapsed += delta) < threshold) {
            // super.act is skipped during the wait, so begin() and the 10 s timer only start after
            // threshold seconds.
            return false;
        }
        // The rotation must equal the angle exactly. While it does, this block runs on every
        // frame, and if it stops matching, nothing is hidden again.
        if (hero.getHook().getRotation() == rotation) {
            hero.setTouchable(Touchable.enabled);
            hud.setVisible(true);
            caption.setVisible(true);
            group.setVisible(true);
            if (arrow != null) {
                arrow.setVisible(true);
            }
            bringToFront();
            hero.finished = true;
        }
        return super.act(delta);
    }

    public void bringToFront() {
        hero.setZIndex(100);
    }

    @Override
    protected void begin() {
        super.begin();
        if (label.equals("")) {
            finish();
            return;
        }
        hero.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A click sets the hook moving and closes the step; the next act() then completes
                // and runs end() as well.
                hero.setState(RopeHook.HookState.MOVE);
                hero.finished = false;
                finish();
            }
        });
        // act() enables touch when the angle matches. When it matched in the act() that runs
        // this (finished is then set), that touch is kept.
        if (!hero.finished) hero.setTouchable(Touchable.disabled);
    }

    @Override
    protected void end() {
        // Also the 10 s timer's end with no click: its handler and the arrow go, and the hero
        // takes touches again.
        hero.clearListeners();
        hero.setTouchable(Touchable.enabled);
        caption.remove();
        group.remove();
        hud.remove();
        if (arrow != null) {
            arrow.remove();
        }
        hero.finished = false;
        super.end();
    }

    @Override
    public void finish() {
        // finish() removes the pieces at once; end() repeats this and gives the hero its touch
        // back when the action completes.
        hero.clearListeners();
        System.out.println("finish stop hook" + this.label);
        caption.remove();
        group.remove();
        hud.remove();
        if (arrow != null) {
            arrow.remove();
        }
        hero.finished = false;
        super.finish();
    }

    @Override
    protected void update(float percent) {
    }
}
