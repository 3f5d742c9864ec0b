/*
 * Shows an "unlocked a new skin" screen with an animated avatar wearing the new skin, a rotating
 * glow and a Confirm button. The HUD reaches it by the name "unlockSkin", and it listens on
 * "unlockSkinEvent". "show" receives the skin index in val, rebuilds the avatar, starts the
 * effects and records the index. "confirm", bound to the button, hides the popup, asks the win
 * popup to show its collection badge, finishes the level, then adds the skin to the profile's
 * unlocked set and makes it the current skin.
 */
package com.game.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.actor.Avatar;
import com.game.action.RopeHook;
import engine.graphics.particle.pool.AnimationFactory;

public class UnlockSkinPopup extends Toast implements GameEventListener {
    /**
     * Written by "show" and read by "confirm"; it stays 0 if "confirm" comes before any "show".
     */
    int skinIndex;
    RopeHook level;
    Image overlay;
    Image glow;
    Avatar ava;

    public UnlockSkinPopup(final RopeHook level) {
        this.setVisible(false);
        this.level = level;
        this.setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        // Only children take touches, and the overlay is not touchable, so the Confirm button is
        // the only tap target.
        this.setTouchable(Touchable.childrenOnly);

        MainGame.getHud().registerActor("unlockSkin", this);

        overlay = ImageBuilder.create()
                .overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.9f)
                .position(0, 0)
                .align(Align.bottomLeft)
                .parent(this)
                .touchable(false)
                .build();

        LabelBuilder.create().font("GOLDMINE60_BLACK").text("[YELLOW]Congratulation")
                .position(0, 569).align(5).parent(this).build();
        LabelBuilder.create().font("GOLDMINE40_BLACK").text("[WHITE]You have unlock a new skin")
                .position(0, 490).align(5).parent(this).build();

        glow = ImageBuilder.create().region("light")
                .position(0, 0).scale(0.8f, 0.8f).align(Align.center).parent(this).name("light")
                .build();

        ButtonBuilder.create().background("btn_long_green").label("[WHITE]Confirm", "GOLDMINE60_BLACK", 0, 8, Align.center)
                .labelScale(0.6f)
                .position(0, 100).align(5).parent(this).name("btnConfirm")
                .build();

        MainGame.getHud().registerListener("unlockSkinEvent", this);

        MainGame.getHud().bindClick("unlockSkin/btnConfirm", "unlockSkinEvent", "confirm", 0, null);
    }

    @Override
    public void onEvent(Actor a, String type, int val, Object obj) {
        switch (type) {
            case "show":
                // An avatar from an earlier show goes first.
                if (ava != null) ava.remove();
                ava = new Avatar();
                // The skin name is "0" followed by the index, so val 3 gives "03" and val 12 gives
                // "012".
                ava.avatar.setSkin("0" + val);
                this.addActor(ava);

                // The avatar is centred 40 px right of and 40 px below the screen centre.
                ava.setPosition(LayerUtil.getWidth() / 2.0f + 40, LayerUtil.getHeight() / 2.0f - 40, Align.center);

                // The "strong" animation loops, because the second argument is true.
                ava.avatar.play("strong", true);
                SoundPlayer.play("unlock.mp3");
                this.setVisible(true);

                // The effects sit 300 px either side of centre, one 50 px lower and one 50 px
                // higher, each at triple scale.
                AnimationFactory.obtain("effunlock.p").spawn(this, LayerUtil.getWidth() / 2.0f - 300, LayerUtil.getHeight() / 2.0f - 50).setScale(3);
                AnimationFactory.obtain("effunlock.p").spawn(this, LayerUtil.getWidth() / 2.0f + 300, LayerUtil.getHeight() / 2.0f + 50).setScale(3);
                this.skinIndex = val;

                glow.setOrigin(Align.center);
                // Clearing first stops a second "show" from stacking another endless rotation on
                // the glow; it turns once every 6 s.
                glow.clearActions();
                glow.addAction(Actions.forever(Actions.rotateBy(360.0f, 6)));
                ava.setScale(0);
                // The avatar grows from 0 to 1.2 over 0.8 s with the default linear interpolation.
                ava.addAction(Actions.scaleTo(1.2f, 1.2f, 0.8f));
                setOrigin(Align.center);

                break;
            case "confirm":
                this.setVisible(false);
                // WinPopup handles this event by making the badge on its collection button
                // visible.
                MainGame.getHud().fireEvent("winEvent", "showNotiCollect", 0, null);
                level.finishLevel();

                System.out.println("BG INDEX: " + this.skinIndex);
                // The profile changes are made after finishLevel returns, and nothing in this
                // method saves the session.
                MainGame.getSession().profile.skinUnlock.add(skinIndex);
                MainGame.getSession().profile.skinIndex = skinIndex;
                break;
        }
    }

}
