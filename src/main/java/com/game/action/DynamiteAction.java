/*
 * Runs a scripted dynamite step on top of a level. create builds a dialogue panel, the config's
 * view actor, a shape overlay and an optional arrow, all hidden in the top layer. begin gives the
 * player one dynamite and, after config.rotation seconds, freezes the hook and shows them. The
 * action never ends by time: it ends when the header dynamite image is clicked, and finish removes
 * everything and unfreezes the hook.
 */
package com.game.action;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.util.ShapeGroup;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.ImageBuilder;
import com.game.MainGame;
import com.game.action2.LevelConfig;
import com.game.actor.SeaNpc;

public class DynamiteAction extends TemporalAction {
    float delay, elapsed;
    SeaNpc dynamiteView;
    RopeHook hookActor;
    HudGroup panel;
    ShapeGroup overlay;
    String title;
    Image arrow;
    public static DynamiteAction create(LevelConfig config, RopeHook hookActor) {
        DynamiteAction action = new DynamiteAction();
        action.title = config.label;
        action.delay = config.rotation;
        // A huge duration, together with update resetting the time, keeps the action running until
        // finish is called.
        action.setDuration(1000000f);
        action.overlay = new ShapeGroup((int) LayerUtil.getWidth(), (int) LayerUtil.getHeight());
        action.overlay.setShapes(config.shapes);
        action.dynamiteView = config.motion;
        action.panel = DialogueFactory.createDialogue(config.startX, config.startY,
                config.label, 652, 244);
        action.hookActor = hookActor;
        Layer.top.getGroup().addActor(action.panel);
        Layer.top.getGroup().addActor(action.dynamiteView);
        Layer.top.getGroup().addActor(action.overlay);
        // Added last but moved to index 0, so the overlay draws beneath the other top-layer
        // actors.
        action.overlay.setZIndex(0);
        action.elapsed = 0;
        action.overlay.setVisible(false);
        action.panel.setVisible(false);
        action.dynamiteView.setVisible(false);
        if (config.targetX != -1 && config.targetY != -1) {
            System.out.println("ARROW");
            action.arrow = ImageBuilder.create().region("arrow")
                    .position(config.targetX, config.targetY)
                    .align(Align.bottomLeft)
                    .build();
        }
        if (action.arrow != null) {
            Layer.top.getGroup().addActor(action.arrow);
            action.arrow.setVisible(false);
        }
        return action;
    }
    @Override
    protected void begin() {
        super.begin();
        MainGame.getSession().inventory.power = 0;
        MainGame.getSession().inventory.dynamite = 1;
        // The delay is an action on hookActor, so it only counts down while RopeHook.act reaches
        // super.act, that is, while hookActor.finished is false.
        hookActor.addAction(Actions.delay(delay, Actions.run(() -> showDynamite())));
    }
    private void showDynamite() {
        // Stops RopeHook.act, which freezes its countdown and hook state until finish.
        hookActor.finished = true;
        panel.setVisible(true);
        dynamiteView.setVisible(true);
        overlay.setVisible(true);
        if (arrow != null) {
            arrow.setVisible(true);
            arrow.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(50, 0, 2),
                    Actions.moveBy(-50, 0, 2))));
        }
        MainGame.getHud().find("header/dynamite", Image.class).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                finish();
            }
        });
    }
    @Override
    protected void update(float percent) {
        // Keeps percent from reaching 1, so only finish can complete the action.
        setTime(0f);
    }
    @Override
    public void finish() {
        // Removes every listener on that image, not just the one added in showDynamite.
        MainGame.getHud().find("header/dynamite", Image.class).clearListeners();
        MainGame.getHud().fireActorEvent("header/dynamite", "headerEvent", "dynamite", 0, null);
        hookActor.finished = false;
        hookActor.setTouchable(Touchable.enabled);
        panel.remove();
        dynamiteView.remove();
        overlay.remove();
        if (arrow != null) {
            arrow.remove();
        }
        // super.finish moves the time to the duration, so the next act completes the action even
        // though update resets the time.
        super.finish();
    }
}
