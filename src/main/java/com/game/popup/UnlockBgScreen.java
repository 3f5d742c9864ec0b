/*
 * Full-screen reward popup for a newly unlocked background. It is built hidden; "show" takes the
 * background index as param and the preview's region name as data. It then plays a sound, spawns
 * two particle effects, swaps in the preview, scales the popup up from 0 and spins the light
 * behind it. "Tap to continue" fires "confirm", which hides the popup, has the win screen show its
 * collect notice, finishes the level and records the background in the profile.
 */
package com.game.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.action.RopeHook;
import engine.graphics.particle.pool.AnimationFactory;

public class UnlockBgScreen extends Toast implements GameEventListener {
    Image overlay, lightImage;
    RopeHook level;
    /**
     * Background index from the latest "show", held until "confirm" writes it into the profile.
     */
    int pendingBgIndex;

    public UnlockBgScreen(RopeHook level){
        setVisible(false);
        this.level = level;
        setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        setTouchable(Touchable.childrenOnly);
        MainGame.getHud().registerActor("unlockBg", this);
        overlay = ImageBuilder.create().overlay(LayerUtil.getWidth(),LayerUtil.getHeight(), 0.9f).position(0,0).align(12).parent(this).name("ovl").touchable(false).build();
        LabelBuilder.create().font("GOLDMINE60_BLACK").text("[YELLOW]Congratulation").position(0, 569).align(5).parent(this).build();
        LabelBuilder.create().font("GOLDMINE40_BLACK").text("[WHITE]You have unlock a new background").position(0,490).align(5).parent(this).build();
        lightImage = ImageBuilder.create().region("light").position(0,0).scale(0.8f,0.8f).align(1).parent(this).name("light").build();
        ImageBuilder.create().region("bg2").position(0,-10).align(1).scale(0.3f,0.3f).parent(this).name("item").build();
        // The banner fades out over 2.5 s and back in over 1.5 s, a 4 s loop that starts at
        // construction, even while the popup is hidden.
        ButtonBuilder.create().background("taptocontinuebanner").label("[WHITE]Tap to continue", "GOLDMINE60_BLACK",0,0,1)
                .labelScale(0.6f).position(0,100)
                .align(5).parent(this).name("btnConfirm").build()
                .addAction(Actions.forever(Actions.sequence(
                        Actions.fadeOut(2.5f),
                        Actions.fadeIn(1.5f)
                )));
        MainGame.getHud().registerListener("unlockBgEvent", this);
        MainGame.getHud().bindClick("unlockBg/btnConfirm", "unlockBgEvent", "confirm", 0, null);
    }

    @Override
    public void onEvent(Actor ta, String event, int param, Object data) {
        switch (event){
            case "show":
                SoundPlayer.play("unlock.mp3");
                // This clears every action queued on the HUD, not only those of this popup.
                MainGame.getHud().clearActions();
                // Both effects are spawned at 3x scale, offset (-300,-50) and (+300,+50) from the
                // centre. On a 1080x1920 layer they land at (240,910) and (840,1010).
                AnimationFactory.obtain("effunlock.p").spawn(this,LayerUtil.getWidth()/2f-300, LayerUtil.getHeight()/2f-50).setScale(3);
                AnimationFactory.obtain("effunlock.p").spawn(this,LayerUtil.getWidth()/2f+300, LayerUtil.getHeight()/2f+50).setScale(3);
                setOrigin(Align.center);
                // The whole popup starts at scale 0 around the centre origin set just above;
                // shrinkOut then brings it to 1. The overlay's own scale is reset to 1 so it fills
                // the popup as it grows.
                setScale(0);
                overlay.setScale(1);
                pendingBgIndex = param;
                System.out.println("POP UP NLOCK BG");
                // data must be a String region name; any other type makes the cast throw
                // ClassCastException.
                Drawable drawable = ImageBuilder.create().region(((String)data)).build().getDrawable();
                find("item", Image.class).setDrawable(drawable);
                setVisible(true);
                // A run action completes at once, so both calls happen in the same frame; the
                // light starts spinning while the 0.2 s scale is still in progress.
                addAction(Actions.sequence(
                        Actions.run(() -> shrinkOut()),
                        Actions.run(() -> spinLight())
                ));
                break;
            // The popup is hidden and the level finished before the profile records the new
            // background.
            case "confirm":
                setVisible(false);
                MainGame.getHud().fireEvent("winEvent", "showNotiCollect", 0, null);
                level.finishLevel();
                System.out.println("BG INDEX: "+pendingBgIndex);
                // The index is appended to the unlocked list and also made the current background.
                MainGame.getSession().profile.backGroundUnlock.add(pendingBgIndex);
                MainGame.getSession().profile.bgIndex = pendingBgIndex;
                break;
        }
    }
    /**
     * Scales the popup from its current scale to 1 over 0.2 s.
     */
    private void shrinkOut() {
        addAction(Actions.scaleTo(1,1,0.2f));
    }

    /**
     * Any earlier rotation is cleared first so repeated shows don't stack spins and speed up the
     * light. The light then turns once every 5 s around its centre.
     */
    private void spinLight() {
        lightImage.setOrigin(Align.center);
        lightImage.clearActions();
        lightImage.addAction(Actions.forever(Actions.rotateBy(360, 5)));
    }
}
