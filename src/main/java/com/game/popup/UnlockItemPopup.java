/*
 * Shows an "unlocked item" celebration screen: a 0.9-alpha overlay, two heading labels, a rotating
 * light behind the item image, and a pulsing "Tap to continue" banner. The HUD reaches it by the
 * name "unlockItem", and it listens on "unlockItemEvent". "show" takes the item's region name from
 * the event object, plays a sound and particles, scales the popup up, then spins the light and
 * pops the item image in. A tap anywhere sends "confirm", which clears the level's finished flag,
 * hides the popup and forwards the item name to "shopTutorialPopUp".
 */
package com.game.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudLabel;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.action.RopeHook;
import engine.graphics.particle.pool.AnimationFactory;

public class UnlockItemPopup extends Toast implements GameEventListener {
    RopeHook level;
    Image overlay;
    /**
     * Set by each "show" and passed on by "confirm"; it stays empty until the first "show".
     */
    String itemName;

    public UnlockItemPopup(final RopeHook level) {
        this.setVisible(false);
        this.level = level;
        // The popup covers the whole layer so that the whole-popup click binding below catches
        // taps anywhere on screen.
        this.setSize(LayerUtil.getWidth(), LayerUtil.getHeight());

        MainGame.getHud().registerActor("unlockItem", this);

        // The overlay is not touchable, so a tap on it falls through to the popup itself, which is
        // the click target.
        overlay = ImageBuilder.create()
                .overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.9f)
                .position(0, 0)
                .align(Align.bottomLeft)
                .parent(this)
                .touchable(false)
                .build();

        LabelBuilder.create().font("GOLDMINE60_BLACK").text("[YELLOW]Congratulation")
                .position(0, 569).align(5).parent(this).build();
        LabelBuilder.create().font("GOLDMINE40_BLACK").text("[WHITE]You have unlock")
                .position(0, 490).align(5).parent(this).build();

        // Starts at half scale; "show" spins it forever at one full turn every 5 s.
        ImageBuilder.create().region("light")
                .position(0, 0).scale(0.5f, 0.5f).align(Align.center).parent(this).name("light")
                .build();
        // "booster5" is only the initial picture; "show" replaces the drawable with the item named
        // in the event.
        ImageBuilder.create()
                .region("booster5")
                .position(0, 0).align(Align.center).parent(this).name("item").build();

        final HudLabel sparkButton = ButtonBuilder.create().background("taptocontinuebanner")
                .label("[WHITE]Tap to continue", "GOLDMINE60_BLACK", 0, 0, Align.center)
                .labelScale(0.6f)
                .position(0, 100).align(5).parent(this)
                .name("btnConfirm").build();

        MainGame.getHud().registerListener("unlockItemEvent", this);

        // the whole popup is the click target, so a tap anywhere continues
        MainGame.getHud().bindClick("unlockItem", "unlockItemEvent", "confirm", 0, null);
        itemName = "";

        // The banner loops forever, fading out over 2.5 s and back in over 1.5 s, a 4 s cycle.
        sparkButton
                .addAction(Actions.forever(Actions.sequence(Actions.fadeOut(2.5f),
                        Actions.fadeIn(1.5f))));
    }

    /**
     * Restores the overlay to full size; it runs as the first step of the "show" sequence.
     */
    private void resetScale() {
        overlay.setScale(1.0f);
    }

    @Override
    public void onEvent(Actor a, String type, int val, Object obj) {
        switch (type) {
            case "show":
                SoundPlayer.play("unlock.mp3");
                MainGame.getHud().clearActions();
                System.out.println(obj);
                // The event object must be a String naming a texture region; any other type throws
                // ClassCastException here.
                itemName = (String) obj;

                // The drawable is built now, but it is only put on the item once the popup has
                // reached full scale.
                Drawable itemDraw = ImageBuilder.create().region(itemName).build().getDrawable();

                Image item = find("item", Image.class);
                Image light = find("light", Image.class);

                // The item stays invisible at scale 0 until the last step of the sequence scales
                // it back to 1.
                item.setScale(0);

                // The two effects spawn 100 px left and 50 px below centre, and 100 px right and
                // 50 px above centre, each at triple scale.
                AnimationFactory.obtain("effunlock.p").spawn(this, LayerUtil.getWidth() / 2.0f - 100, LayerUtil.getHeight() / 2.0f - 50).setScale(3);
                AnimationFactory.obtain("effunlock.p").spawn(this, LayerUtil.getWidth() / 2.0f + 100, LayerUtil.getHeight() / 2.0f + 50).setScale(3);

                setOrigin(Align.center);
                // With the origin centred, the popup grows from the middle, going from 0 to 1 in
                // 0.2 s in the sequence below.
                this.setScale(0.0f);
                overlay.setScale(1.0f);
                addAction(Actions.sequence(Actions.run(() -> resetScale()),
                        Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut),
                        Actions.run(() -> {
                            light.setOrigin(Align.center);
                            // Clearing first stops repeated shows from stacking extra rotations on
                            // the light, which would make it spin faster.
                            light.clearActions();
                            light.addAction(Actions.forever(Actions.rotateBy(360.0f, 5)));
                            item.setDrawable(itemDraw);
                            item.setOrigin(Align.center);
                            // The item waits 0.1 s, then scales from 0 to 1 over 0.1 s.
                            item.addAction(Actions.delay(0.1f, Actions.scaleTo(1,1, 0.1f, Interpolation.swingOut)));
                        })));
                this.setVisible(true);
                break;
            case "confirm":
                level.finished = false;
                setVisible(false);
                // The item name from the last "show" is passed on as the event object.
                MainGame.getHud().fireEvent("shopTutorialPopUp", "show", 0, itemName);
                break;
        }
    }
}
