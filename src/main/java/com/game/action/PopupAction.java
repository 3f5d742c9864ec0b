/*
 * Shows a tutorial popup after a delay: a dimming overlay, a dialogue box, a caption actor, an
 * optional bouncing arrow, and a named HUD group lifted onto the top layer. create() builds the
 * overlay and the arrow hidden, and begin() schedules showPopup() on the hero. A click on the
 * overlay calls finish(), which removes the pieces and puts the named group back on the main HUD.
 * The hero's finished flag is true while the popup is shown.
 */
package com.game.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.ImageBuilder;
import com.game.MainGame;
import com.game.action2.LevelConfig;
import com.game.actor.SeaNpc;

public class PopupAction extends TemporalAction {
    HudGroup hud;
    Image popupImage;
    RopeHook hero;
    float delay, x, y;
    String popupName, text;
    SeaNpc caption;
    Image arrow;

    private void showPopup() {
        // The dialogue is built only here, so finish() depends on showPopup() having run first.
        hud = DialogueFactory.createDialogue(x, y, text, 652, 244);
        hero.finished = true;
        popupImage.setVisible(true);
        // The group named by popupName is looked up on the main HUD and moved to the top layer,
        // after the overlay that was added there in create().
        HudGroup actor = (HudGroup) MainGame.getHud().find(popupName, Actor.class);
        LayerUtil.add(Layer.top, actor);
        LayerUtil.add(Layer.top, caption);
        if (arrow != null) {
            arrow.setVisible(true);
            arrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(50, 0, 2f),
                    Actions.moveBy(-50, 0, 2f))));
        }
        popupImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                finish();
            }
        });
    }

    public static PopupAction create(LevelConfig data, RopeHook target) {
        PopupAction action = new PopupAction();
        action.popupName = data.iconName;
        action.popupImage = ImageBuilder.create().overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.7f)
                .position(0,0).align(Align.bottomLeft).parent(Layer.top.getGroup()).build();
        action.popupImage.setVisible(false);
        action.hero = target;
        // Without a duration the step would end on its first frame, before the popup appears; it
        // closes only through finish().
        action.setDuration(1000000f);
        action.delay = data.rotation;
        action.x = data.startX;
        action.y = data.startY;
        action.text = data.label;
        action.caption = data.motion;

        if (data.targetX != -1 && data.targetY != -1) {
            System.out.println("CHECKING: "+ data.direction);
            // data.direction is used as the arrow's horizontal scale.
            action.arrow = ImageBuilder.create().region("arrow").position(data.targetX, data.targetY).scale(data.direction, 1).align(Align.bottomLeft).build();
        }
        if (action.arrow != null) {
            Layer.top.getGroup().addActor(action.arrow);
            action.arrow.setVisible(false);
        }
        return action;
    }

    @Override
    protected void update(float percent) {

    }

    @Override
    protected void begin() {
        // The delay runs as an action on the hero, so it counts down only while the hero's actions
        // are being run.
        hero.addAction(Actions.delay(delay, Actions.run(() -> showPopup())));
        super.begin();
    }

    @Override
    public void finish() {
        hero.finished = false;
        popupImage.remove();
        caption.remove();
        hud.remove();
        if (arrow != null) {
            arrow.remove();
        }
        HudGroup g = (HudGroup) MainGame.getHud().find(popupName, Actor.class);
        // The group is looked up again, restored through restoreActor and added back to the main
        // HUD, where setZIndex(0) places it behind its siblings.
        MainGame.getHud().restoreActor(popupName, g);
        MainGame.getHud().addActor(g);
        g.setZIndex(0);
        super.finish();
    }
}
