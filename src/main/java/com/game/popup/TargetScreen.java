/*
 * Pre-level popup that appears as soon as it is constructed: it stops the music, plays a jingle,
 * blocks the level and slides its window in from the left. Its exit button restores music if it is
 * enabled, shows the level's power-ups, tells the header to start the game and shrinks the window.
 * hideTarget, run after the shrink, is what lets the level run again.
 */
package com.game.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.action.RopeHook;

/**
 * Popup showing the current level's target score. level.finished stays true from construction
 * until the popup is hidden.
 */
public class TargetScreen extends Toast implements GameEventListener {
    Image dimmer;
    /**
     * Its targetScore is shown in the window, and its finished flag and showPowerUps are driven by
     * this popup.
     */
    RopeHook level;

    public TargetScreen(RopeHook level){
        this.level = level;
        // With childrenOnly the popup's own bounds take no hits; only its children can be touched.
        setTouchable(Touchable.childrenOnly);
        // Music is stopped here and restarted on exit only when isMusicOn is set, so a player who
        // turned music off does not get it back.
        SoundPlayer.stopMusic();
        SoundPlayer.play("LevelPass.mp3");
        setVisible(true);
        this.level.finished = true;
        setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        MainGame.getHud().registerActor("target",this);
        MainGame.getHud().registerListener("targetEvent",this);
        dimmer = ImageBuilder.create().overlay(LayerUtil.getWidth(),LayerUtil.getHeight(), 0.6f).position(0,0).align(1).parent(this).build();
        GroupBuilder g = GroupBuilder.create().size(761, 535).position(0, 0).align(1).
        children(
            ImageBuilder.create().region("UI_window1").position(0,0).align(12),
            ImageBuilder.create().region("UI_header").position(0,-20).align(3),
            LabelBuilder.create().font("GOLDMINE60_BLACK").text("TARGET").position(0,-30).align(3),
            LabelBuilder.create().font("GOLDMINE60_NORMAL").color("8B3C01").text("Level "+ MainGame.getSession().playData.curLv).position(0,70).align(3),
            LabelBuilder.create().font("GOLDMINE60_NORMAL").text("[RED]"+this.level.targetScore).position(0,0).align(1),
            ButtonBuilder.create().background("btn_exit").position(-20,-20).align(18).name("exitBtn")
        ).parent(this).name("targetGr");
        Actor actor = g.build();
        // The window is built centred, moved one screen width to the left, then slid back by the
        // same width over 1.3 s, ending where it was built. On a 720-wide layer it travels from
        // x-720 to x, and swingOut overshoots before it settles.
        actor.moveBy(-LayerUtil.getWidth(), 0);
        MainGame.getHud().bindClick("target/targetGr/exitBtn", "targetEvent", "exit", 0, null);
        actor.addAction(Actions.moveBy(LayerUtil.getWidth(), 0, 1.3f, Interpolation.swingOut));
    }

    @Override
    public void onEvent(Actor ta, String event, int param, Object data) {
        switch (event){
            case "exit":
                // One exit: the popup takes no more taps.
                setTouchable(Touchable.disabled);
                if(MainGame.getSession().playData.isMusicOn){
                    SoundPlayer.playMusic();
                }
                // Power-ups and the header's "startGame" fire at once, while the window is still
                // shrinking; level.finished only clears when hideTarget runs.
                level.showPowerUps();
                MainGame.getHud().fireEvent("headerEvent", "startGame", 0, null);
                find("targetGr", HudGroup.class).addAction(Actions.sequence(
                        Actions.scaleTo(0,0, 0.2f, Interpolation.swingIn)
                        ,Actions.run(()->hideTarget())
                ));
        }
    }

    /**
     * Runs after the shrink. It releases level.finished, then hides the popup and stops it
     * taking touches.
     */
    private void hideTarget() {
        level.finished = false;
        setVisible(false);
        setTouchable(Touchable.disabled);
    }
}
