/*
 * Runs the "out of time" popup that lets a player buy more time with coins or earn it by watching
 * a rewarded ad. The panel lives 750 units below its place and slides up on "show"; each exit
 * route either slides it up and off, then drops it 1500 back to the hidden offset, or just hides
 * the popup. Shared state is the RopeHook passed in: the popup sets its finished flag and
 * countdown and updates the header time label. Level 5 gets a stripped-down panel with only the
 * coin button, which pulses, and a longer countdown.
 */
package com.game.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.util.SoundPlayer;
import com.core.util.LayerUtil;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.HudLabel;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.action.RopeHook;
import com.game.config.GameConfig;

public class RevivePopup extends Toast implements GameEventListener {


    /**
     * Dark overlay at 0.7 alpha filling the layer.
     */
    Image dimBackground;
    /**
     * Level state shared with the game; this popup writes finished and countdown and calls
     * finishLevel.
     */
    RopeHook level;

    public RevivePopup(RopeHook level) {
        this.level = level;
        setVisible(false);
        setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        dimBackground = ImageBuilder.create().overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.7f).position(0, 0).align(Align.center).parent(this).build();


        MainGame.instance.getHud().registerActor("revive", this);
        // The popup group itself takes no hits; only its children receive touches.
        setTouchable(Touchable.childrenOnly);

        GroupBuilder.create().size(761f, 535f).position(0, 0).align(Align.center).children(

                ImageBuilder.create().region("UI_window1").position(0, 0).align(Align.bottomLeft),
                ImageBuilder.create().region("UI_header").position(0, -20).align(Align.top | Align.center),
                LabelBuilder.create().font("GOLDMINE60_BLACK").text("OUT OF TIME").position(0, -30).align(Align.top | Align.center),
                LabelBuilder.create().font("GOLDMINE60_BOLD").color("8B3C01").text("BUY MORE TIME?").fontScale(0.75f).position(0, 120).align(Align.top | Align.center),
                ButtonBuilder.create().background("btn_long")
                        .label("", "GOLDMINE40_BOLD", -100, 10, Align.center)
                        .position(0, 0).child(ImageBuilder.create().region("icon_cash").position(-60, 5).align(Align.center),
                        LabelBuilder.create().font("GOLDMINE40_BOLD").text("+30s").position(50, 10).align(Align.center),
                        LabelBuilder.create().font("GOLDMINE40_BOLD").fontScale(0.5f).text("20").position(-40, -10).align(Align.center)
                ).name("revive").align(Align.center),
                ButtonBuilder.create().background("btn_long_green")
                        .label("+60s", "GOLDMINE40_BOLD", 50, 10, Align.center)
                        .position(0, -110).name("reviveAd").align(Align.center)
                        .child(ImageBuilder.create().region("icon_watchad").position(-60, 0).align(Align.center)),
                ButtonBuilder.create().background("btn_exit").position(-20, -20).align(Align.topRight).name("exitBtn")

        )
                .name("reviveGr")
                .parent(this).build();
        MainGame.instance.getHud().registerListener("reviveEvent", this);
        MainGame.instance.getHud().bindClick("revive/reviveGr/exitBtn", "reviveEvent", "exit", 0, null);
        MainGame.instance.getHud().bindClick("revive/reviveGr/revive", "reviveEvent", "revive", 0, null);
        MainGame.instance.getHud().bindClick("revive/reviveGr/reviveAd", "reviveEvent", "reviveAd", 0, null);

        // Hidden offset: -750 at rest, 0 after "show", +750 after a revive slides it out, then
        // -1500 brings it back to -750.
        find("reviveGr", HudGroup.class).moveBy(0, -750);

        HudLabel reviveButton = find("reviveGr/revive", HudLabel.class);

        // At level 5 the ad and exit buttons are hidden, so buying time is the only choice, and
        // the coin button scales 0.9 to 1 and back forever.
        if(level.level == 5){
            find("reviveGr/reviveAd", HudGroup.class).setVisible(false);
            find("reviveGr/exitBtn", HudLabel.class).setVisible(false);

            reviveButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f,0.9f,1f),Actions.scaleTo(1f,1f,1f))));
        }
    }

    /**
     * Drops the panel 1500 from its slid-out position, which puts it back 750 below centre for the
     * next "show".
     */
    private void hideRevivePanel() {
        setVisible(false);
        find("reviveGr", HudGroup.class).moveBy(0, -1500);
    }

    /**
     * Same reset as hideRevivePanel, but also clears finished; the ad path runs this after its
     * slide-out animation.
     */
    private void closeAndResume() {
        setVisible(false);
        level.finished = false;
        find("reviveGr", HudGroup.class).moveBy(0, -1500);
    }

    @Override
    public void onEvent(Actor actor, String event, int type, Object data) {
        switch (event) {
            case "revive":
                // GameConfig.revivePrice is the coin price. The button's "20" and "+30s" labels are
                // fixed text.
                if (MainGame.getSession().inventory.coin >= GameConfig.revivePrice) {
                    if (MainGame.getSession().playData.isSoundOn)
                        SoundPlayer.playClick();

                    // Clears the flag that "show" set, so the level is no longer marked finished.
                    level.finished = false;
                    // 30 seconds normally, 60 at level 5.
                    level.countdown = 30;

                    if(level.level == 5){
                        level.countdown = 60;
                    }

                    // Coins are taken only after the balance check above, so this path never takes
                    // the balance below zero.
                    MainGame.getSession().inventory.coin -= GameConfig.revivePrice;

                    // The header time label shows the new countdown at once, before the panel
                    // animation ends.
                    MainGame.instance.getHud().find("header/timeGr/time", Label.class).setText(level.countdown);

                    // Saves right after the coin deduction.
                    MainGame.saveSession();
                    // The panel takes no more taps until the next "show".
                    find("reviveGr", HudGroup.class).setTouchable(Touchable.disabled);
                    find("reviveGr", HudGroup.class).addAction(Actions.sequence(
                            Actions.moveBy(0, 750, 0.4f, Interpolation.swingIn),
                            Actions.run(() -> hideRevivePanel())
                    ));
                } else {
                    Toast.showToast("NOT ENOUGH MONEY");
                }

                break;

            case "reviveAd":
                // Returns before anything changes; no coins are taken and the panel stays open.
                if (!MainGame.getPlatform().isRewardedReady()) {
                    Toast.showToast("VIDEO IS NOT READY");
                    return;
                }
                // The result arrives later through onAdReward.
                MainGame.getPlatform().showRewardedAd(this::onAdReward);
                break;

            case "exit":
                // Ends the level and hides the popup without moving the panel back down.
                level.finishLevel();
                setVisible(false);
                break;
            case "show":
                SoundPlayer.playWhoosh();
                setVisible(true);
                find("reviveGr", HudGroup.class).setTouchable(Touchable.enabled);
                find("reviveGr", HudGroup.class).addAction(Actions.moveBy(0, 750, 0.4f, Interpolation.swingOut));
                // Marks the level finished while the panel is open; "revive" and a successful ad
                // set it back to false.
                level.finished = true;
                break;
        }
    }

    /**
     * When b is false nothing changes and the panel stays open. On success it logs a "videoads"
     * event with type "revive" and sets the countdown to 60 seconds at any level, without charging
     * coins or saving the session here.
     */
    private void onAdReward(boolean b) {

        if (b) {
            ObjectMap<String, Object > params = new ObjectMap<>();
            params.put("type", "revive");
            MainGame.getPlatform().logEventWithParams("videoads", params);
            if (MainGame.getSession().playData.isSoundOn) {
                SoundPlayer.playClick();
            }
            level.countdown = 60;

            MainGame.instance.getHud().find("header/timeGr/time", Label.class).setText(level.countdown);
            // Taps are blocked during the slide-out; "show" turns them back on.
            find("reviveGr", HudGroup.class).setTouchable(Touchable.disabled);
            find("reviveGr", HudGroup.class).addAction(Actions.sequence(
                    Actions.moveBy(0, 750, 0.4f, Interpolation.swingIn),
                    Actions.run(() -> closeAndResume())
            ));
        }
    }


}
