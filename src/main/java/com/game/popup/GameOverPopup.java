/*
 * Builds a hidden, full-screen game-over window over a dim overlay and wires it to the HUD, so
 * other code can open it by firing "show" on the "looseEvent" listener. On "show" it logs the
 * failure, replaces all audio with the lose sound, resets the loss data, sets the level's finished
 * flag and grows the window in. The Home button comes back through the same listener as "home".
 * That case resets the run to level 1 in the session, saves it, tears down the HUD and layers and
 * opens the start screen.
 */
package com.game.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.event.GameEventListener;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.game.action.RopeHook;
import com.game.screen.StartScreen;
import com.game.MainGame;

public class GameOverPopup extends Toast implements GameEventListener {

    /**
     * The failed level: its targetScore fills a label, and its level number, score and finished
     * flag are used when the popup is shown.
     */
    RopeHook level;

    Image overlay;

    public GameOverPopup(RopeHook level) {
        this.level = level;

        // Hidden until the "show" event. With childrenOnly the popup group itself takes no
        // touches, only its children such as the overlay and the Home button.
        this.setVisible(false);
        this.setTouchable(Touchable.childrenOnly);
        setSize(LayerUtil.getWidth(), LayerUtil.getHeight());

        overlay = ImageBuilder.create()
                .overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.7f)
                .position(0, 0)
                .align(Align.center)
                .parent(this)
                .build();

        // These names must match the click path "loosepopup/looseGr/homeBtn" and the event name
        // bound at the end of the constructor, or the Home click would find no actor or no
        // listener.
        MainGame.getHud().registerActor("loosepopup", this);
        MainGame.getHud().registerListener("looseEvent", this);

        // Level, target, point and coin texts are read once here from the session and the level.
        // Nothing in this class rewrites the named labels, so they show the values from when the
        // popup was built.
        GroupBuilder.create()
                .size(761, 535)
                .position(0, 0)
                .align(Align.center)
                .children(ImageBuilder
                                .create()
                                .region("UI_window1")
                                .position(0, 0)
                                .align(Align.center)
                        , ImageBuilder
                                .create()
                                .region("UI_head_gameover")
                                .position(0, -20)
                                .align(Align.center | Align.top)
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE60_BLACK")
                                .text("GAME OVER")
                                .position(0, -30)
                                .align(Align.center | Align.top)
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE60_BOLD")
                                .color(Color.BROWN.toString())
                                .text("Level " + MainGame.getSession().playData.curLv)
                                .position(0, 65)
                                .align(Align.center | Align.top)
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE40_BOLD")
                                .color(Color.RED.toString())
                                .text(level.targetScore + "")
                                .position(210, 70)
                                .align(Align.center | Align.right)
                                .name("target")
                        , ImageBuilder
                                .create()
                                .region("icon_target")
                                .position(228, 64)
                                .align(Align.center | Align.left)
                        , ImageBuilder
                                .create()
                                .region("icon_gold")
                                .position(234, 2)
                                .align(Align.center | Align.left)
                                .scale(1, 1)
                        , ImageBuilder
                                .create()
                                .region("icon_cash")
                                .position(234, -52)
                                .align(Align.center | Align.left)
                                .scale(1, 1)
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE40_BOLD")
                                .color(Color.YELLOW.toString())
                                .text(MainGame.getSession().playData.curPoint + "")
                                .position(210, 10)
                                .align(Align.center | Align.right)
                                .name("point")
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE40_BOLD")
                                .color(Color.GREEN.toString())
                                .text(MainGame.getSession().inventory.coin + "")
                                .position(210, -50)
                                .align(Align.center | Align.right)
                                .name("money")
                        , ButtonBuilder
                                .create()
                                .background("btn_long")
                                .label("Home", "GOLDMINE40_BOLD", 0, 10, Align.center)
                                .position(0, -130)
                                .name("homeBtn")
                                .align(Align.center)
                )
                .name("looseGr")
                .parent(this)
                .build();

        // A click on Home sends "home" with 0 and null to the "looseEvent" listener, which is this
        // popup's onEvent.
        MainGame.getHud().bindClick("loosepopup/looseGr/homeBtn", "looseEvent", "home", 0, null);
    }

    /**
     * Sends a named analytics event with the level id and the gold still missing. For a target of
     * 650 and a score of 500, gold_need is 150, and it is zero or negative once the score reaches
     * the target.
     */
    public static void reportLevelEvent(String eventName, RopeHook level) {
        ObjectMap<String, Object> objectMap = new ObjectMap<>();
        objectMap.put("level_id", level.level);
        objectMap.put("gold_need", level.targetScore - level.score);
        MainGame.getPlatform().logEventWithParams(eventName, objectMap);
    }

    @Override
    public void onEvent(Actor source, String event, int intValue, Object obj) {
        // Event names other than "show" and "home" are ignored.
        switch (event) {
            case "show":
                // Two events go out: one whose name carries the level number, and one generic
                // "level_failed" with parameters.
                MainGame.getPlatform().logEvent("level_failed_" + level.level);
                reportLevelEvent("level_failed", level);

                // Music and every other sound are stopped first so the lose sound plays alone.
                SoundPlayer.stopMusic();
                SoundPlayer.stopAll();
                SoundPlayer.play("lose.mp3");
                MainGame.getSession().playData.resetLoose();
                level.finished = true;
                setVisible(true);
                // The window is scaled from its center, starting at 0 and growing to full size in
                // 0.3 seconds with an overshooting swing.
                HudGroup group = find("looseGr", HudGroup.class);
                group.setOrigin(Align.center);
                group.setScale(0.0f);
                group.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));

                break;

            case "home":
                // Progress is reset to level 1 with no points and the first background, and it is
                // saved before the HUD and layers are cleared and the start screen is set.
                MainGame.getSession().inventory.resetItemStage();
                MainGame.getSession().playData.curLv = 1;
                MainGame.getSession().playData.curPoint = 0;
                MainGame.getSession().playData.backGroundIndex = 1;
                MainGame.getSession().playData.backGroundCount = 0;

                MainGame.saveSession();
                MainGame.getHud().clear();
                LayerUtil.clearAll();
                MainGame.instance.setScreen(new StartScreen());
                break;
        }

    }
}
