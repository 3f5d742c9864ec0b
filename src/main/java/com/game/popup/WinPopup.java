/*
 * Builds the level-complete screen: a dimmed backdrop, a central window (winGr) with level, score
 * and two reward buttons, and collection, values and ranking buttons around the edges. Events on
 * "winEvent" drive it. "show" logs analytics, saves the level score as the next start point, then
 * runs one action sequence that collapses the buttons, pops the window in and grows the buttons
 * back in order. The reward buttons advance curLv and either restart GameScreen or, from
 * tutorialLv 6, add coins and open the shop, the plain button possibly by way of a full-screen ad.
 * The corner buttons only fire "show" on other popups' channels, and three static helpers send
 * level analytics with different parameters.
 */
package com.game.popup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.HudLabel;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.config.GameConfig;
import com.game.config.SettingsReader;
import com.game.action.RopeHook;
import com.game.screen.GameScreen;
import com.game.screen.ShopScreen;
import engine.graphics.transition.Transition;

public class WinPopup extends Toast implements GameEventListener {
    RopeHook level;
    Image dimBackground;

    public WinPopup(final RopeHook level) {
        this.level = level;
        this.setVisible(false);
        this.setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        // Only children take touches, so the dim backdrop does not block or catch taps.
        this.setTouchable(Touchable.childrenOnly);

        dimBackground = ImageBuilder.create()
                .overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.7f)
                .position(0, 0)
                .align(Align.center)
                .parent(this)
                .build();

        MainGame.getHud().registerActor("winpopup", this);
        MainGame.getHud().registerListener("winEvent", this);

        // The level text is read once from curLv here and is not refreshed on "show"; the point
        // label's text is replaced on every "show" by updatePointLabel.
        GroupBuilder.create().size(761, 535).position(0, -60).align(Align.center).children(
                ImageBuilder.create().region("UI_window1").position(0, 0).align(Align.center),
                ImageBuilder.create().region("UI_header_victory").position(0, -125).align(3),
                LabelBuilder.create().font("GOLDMINE60_BLACK").text("VICTORY").position(0, -40).align(3),
                LabelBuilder.create().font("GOLDMINE60_BOLD").color(Color.BROWN.toString())
                        .text("Level " + MainGame.getSession().playData.curLv)
                        .position(0, 60).align(3),
                LabelBuilder.create().font("GOLDMINE60_BOLD").color(Color.RED.toString()).text("" + MainGame.getSession().playData.curPoint)
                        .position(0, 140).align(3)
                        .name("point"),
                ButtonBuilder.create().background("btn_long").label("+" + GameConfig.winCoins, "GOLDMINE40_BOLD", 10, 5, Align.center)
                        .position(0, -35).align(Align.center).name("next")
                        .child(ImageBuilder.create().region("icon_cash").position(-70, 0).align(Align.center)),
                ButtonBuilder.create().background("btn_long_green").label("+" + GameConfig.adWinCoins, "GOLDMINE40_BOLD", 10, 7, Align.center)
                        .position(0, -130).name("nextAd").align(Align.center)
                        .child(ImageBuilder.create().region("icon_watchad").position(-70, 0).align(Align.center))
        ).name("winGr").parent(this).build();


        // The notiCollect badge starts hidden, and only the "showNotiCollect" event turns it on.
        HudLabel btnCollect = ButtonBuilder.create().background("icon_collection")
                .scale(1.2f, 1.2f)
                .position(50, 50).align(Align.bottomLeft)
                .child(
                        ButtonBuilder.create().background("board_icon_collection")
                                .label("COLLECTION", "GOLDMINE60_BLACK", 0, 3, Align.center)
                                .labelScale(0.26f)
                                .position(0, 0),
                        ImageBuilder.create().region("icon_noti")
                                .position(0, 0)
                                .align(Align.topRight).name("notiCollect").visible(false))
                .parent(this).name("btnCollect").build();
        // The inner board is moved 15 px left, as it is for the ranking button below.
        btnCollect.getContent().setPosition(-15, 0);

        ButtonBuilder.create().background("icon_value").scale(1.2f, 1.2f).position(50, 50)
                .align(Align.bottomRight)
                .child(
                        ButtonBuilder.create().background("board_icon_collection")
                                .label("VALUES", "GOLDMINE60_BLACK", 0, 3, Align.center)
                                .labelScale(0.4f)
                                .position(0,0)
                        )
                .parent(this).name("btnValue").build();

        HudLabel btnRanking= ButtonBuilder.create().background("icon_ranking").scale(1.2f, 1.2f).position(50, 200)
                .align(Align.bottomLeft)
                .child(
                        ButtonBuilder.create().background("board_icon_collection")
                                .label("RANKING", "GOLDMINE60_BLACK", 0, 3, Align.center)
                                .labelScale(0.26f)
                                .position(0,0)
                )
                .parent(this).name("btnRanking").build();
        btnRanking.getContent().setPosition(-15, 0);

        MainGame.getHud().bindClick("winpopup/winGr/next", "winEvent", "next", 0, null);
        MainGame.getHud().bindClick("winpopup/winGr/nextAd", "winEvent", "nextAd", 0, null);
        MainGame.getHud().bindClick("winpopup/btnCollect", "winEvent", "collection", 0, null);
        MainGame.getHud().bindClick("winpopup/btnValue", "winEvent", "value", 0, null);
        MainGame.getHud().bindClick("winpopup/btnRanking", "winEvent", "ranking", 0, null);
    }

    /**
     * All four buttons collapse to scale 0 about their centres so the "show" sequence can grow
     * them back.
     */
    private void initButtons(final HudLabel btnCollect,
                             final HudLabel btnRanking,
                             final HudLabel btnValue, final HudLabel btnNext) {
        btnCollect.setScale(0);
        btnRanking.setScale(0);
        btnValue.setScale(0);
        btnNext.setScale(0);

        btnCollect.setOrigin(Align.center);
        btnRanking.setOrigin(Align.center);
        btnValue.setOrigin(Align.center);
        btnNext.setOrigin(Align.center);

        // during the early tutorial levels only the plain "next" button is offered
        if (MainGame.getSession().profile.tutorialLv < 4) {
            btnNext.setScale(1);
            find("winGr/nextAd", HudLabel.class).setVisible(false);
        }

        // Each button gets its own action instance, because a scene2d action is bound to a single
        // actor.
        Action actionCollect = Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 1),
                Actions.scaleTo(1,1,1)));
        Action actionRanking = Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 1),
                Actions.scaleTo(1,1,1)));
        Action actionValue = Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 1),
                Actions.scaleTo(1,1,1)));

        // The pulse acts on each button's content rather than the button, so it never fights the
        // scale-in actions on the button itself.
        btnCollect.getContent().addAction(actionCollect);
        btnRanking.getContent().addAction(actionRanking);
        btnValue.getContent().addAction(actionValue);
    }

    /**
     * Makes the popup visible and grows winGr from 0 to 1 in 0.37 s with swingOut.
     */
    private void showWindow() {
        SoundPlayer.play("pick.mp3");
        this.setVisible(true);

        HudGroup win = find("winGr", HudGroup.class);
        win.setOrigin(Align.center);
        win.setScale(0);

        win.addAction(Actions.scaleTo(1, 1, 0.37f, Interpolation.swingOut));
    }

    /**
     * goldSave is curPoint minus the level's target score, so curPoint 1200 against targetScore
     * 1000 logs 200.
     */
    public static void trackLevelCompleted(final String key, final RopeHook level) {
        ObjectMap<String, Object> values = new ObjectMap<>();
        values.put("level_id", level.level);
        values.put("timeLeft", level.countdown);
        values.put("goldSave", MainGame.getSession().playData.curPoint - level.targetScore);
        values.put("gold", level.goldEarned);
        values.put("total_gold", MainGame.getSession().playData.curPoint);
        MainGame.getPlatform().logEventWithParams(key, values);
    }

    /**
     * Unlike trackLevelCompleted, total_gold here comes from level.score, not
     * playData.curPoint.
     */
    public static void trackGoldTotal(final String key, final RopeHook level) {
        ObjectMap<String, Object> values = new ObjectMap<>();

        values.put("level_id", level.level);
        values.put("total_gold", level.score);

        MainGame.getPlatform().logEventWithParams(key, values);
    }

    /**
     * Sends only the level id.
     */
    public static void trackLevelEvent(final String key, final RopeHook level) {
        ObjectMap<String, Object> values = new ObjectMap<>();
        values.put("level_id", level.level);
        MainGame.getPlatform().logEventWithParams(key, values);
    }

    @Override
    public void onEvent(Actor a, String type, int val, Object obj) {
        switch (type) {
            case "show":
                // This runs before startPoint is overwritten, and it reads curPoint rather than
                // level.score.
                trackLevelCompleted("level_completed", level);
                MainGame.getPlatform().logEvent("level_complete_" + level.level);

                MainGame.getHud().clearActions();
                level.finished = true;

                SoundPlayer.stopMusic();
                // The score of this level becomes the start point for the next one and is saved at
                // once.
                MainGame.getSession().playData.startPoint = level.score;
                MainGame.saveSession();


                updatePointLabel();

                HudLabel btnShop = find("btnShop", HudLabel.class);
                HudLabel btnRanking = find("btnRanking", HudLabel.class);
                HudLabel btnCollect = find("btnCollect", HudLabel.class);
                HudLabel btnValue = find("btnValue", HudLabel.class);
                HudLabel btnNext = find("winGr/next", HudLabel.class);

                // The run steps execute in the listed order, so every button is collapsed before
                // the window pops and before value, collection and ranking, then next, grow back.
                Action seq = Actions.sequence(
                        Actions.run(() -> initButtons(btnCollect, btnRanking, btnValue, btnNext)),
                        Actions.run(() -> showWindow()),
                        Actions.run(() -> {
                            SoundPlayer.play("pick.mp3");
                            btnValue.addAction(Actions.scaleTo(1, 1, 0.3f));
                        }),
                        Actions.run(() -> {
                            SoundPlayer.play("pick.mp3");
                            btnCollect.addAction(Actions.scaleTo(1, 1, 0.3f));
                            // On WebGL the ranking button is never grown, so it stays at the scale
                            // 0 set by initButtons.
                            if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
                                btnRanking.addAction(Actions.scaleTo(1,1, 0.4f));
                            }
                        }),

                        Actions.run(() -> {
                            SoundPlayer.play("pick.mp3");
                            btnNext.addAction(Actions.scaleTo(1, 1, 0.5f));
                        })
                );

                addAction(seq);
                break;
            case "showNotiCollect":
                // UnlockSkinPopup fires this when its Confirm button is pressed.
                find("btnCollect/notiCollect", Image.class).setVisible(true);
                break;
            case "collection":
                MainGame.getHud().fireEvent("collectionEvent", "show", 0, null);
                break;
            case "value":
                MainGame.getHud().fireEvent("valuePopup", "show", 0, null);
                break;
            case "ranking":
                MainGame.getHud().fireEvent("rankingEvent", "show", 0, null);
                break;
            case "next":
                // tutorialLv only moves up to curLv; with tutorialLv 5 and curLv 5 it stays 5 but
                // the event is still logged.
                if (MainGame.getSession().profile.tutorialLv <= MainGame.getSession().playData.curLv) {
                    System.out.println("TUT LV: " + MainGame.getSession().profile.tutorialLv);
                    MainGame.getPlatform().logEvent("tutorial_completed_" + level.level);
                    MainGame.getSession().profile.tutorialLv = MainGame.getSession().playData.curLv;
                    MainGame.saveSession();
                }
                System.out.println("TUT LV: " + MainGame.getSession().profile.tutorialLv);
                // Below tutorialLv 6 the player goes straight into the next level with no coins
                // added. From 6 on, winCoins are added and the player goes to the shop.
                if (MainGame.getSession().profile.tutorialLv < 6) {
                    MainGame.getSession().playData.curLv++;
                    MainGame.saveSession();
                    MainGame.instance.setScreen(new GameScreen());
                } else {
                    MainGame.getSession().inventory.coin += GameConfig.winCoins;
                    MainGame.getSession().playData.curLv++;

                    // The session is saved before the HUD and layers are cleared and the screen
                    // changes.
                    MainGame.saveSession();

                    MainGame.getHud().clear();
                    LayerUtil.clearAll();

                    final Transition t = new Transition();
                    // Only once tutorialLv exceeds the configured full-screen threshold does the
                    // transition run through showFullscreenAd. In that case the shop is opened from
                    // its second callback.
                    if (MainGame.getSession().profile.tutorialLv > SettingsReader.getFullScreen()) {
                        // The first callback does nothing.
                        this.showFullscreenAd(() -> {
                        }, () -> {
                            System.out.println("SHOW FULL SCREEN");
                            MainGame.instance.transitionTo(new ShopScreen(), t);
                            MainGame.getPlatform().logEvent("show_full_screen");
                        });
                    } else {
                        MainGame.instance.transitionTo(new ShopScreen(), t);
                    }
                }
                break;

            case "nextAd":
                // When no rewarded video is ready, a toast is shown and the method returns, so
                // nothing advances.
                if (!MainGame.getPlatform().isRewardedReady()) {
                    Toast.showToast("VIDEO IS NOT READY");
                    return;
                }

                // On success this follows the "next" path, but it logs no tutorial event, adds
                // adWinCoins and opens the shop with setScreen, with no transition or full-screen
                // ad; on failure nothing changes and the popup stays up.
                MainGame.getPlatform().showRewardedAd(success -> {
                    if (success) {
                        if (MainGame.getSession().profile.tutorialLv <= MainGame.getSession().playData.curLv) {
                            MainGame.getSession().profile.tutorialLv = MainGame.getSession().playData.curLv;
                            MainGame.saveSession();
                        }
                        if (MainGame.getSession().profile.tutorialLv < 6) {
                            MainGame.getSession().playData.curLv++;
                            MainGame.saveSession();

                            MainGame.instance.setScreen(new GameScreen());
                        } else {
                            MainGame.getSession().inventory.coin += GameConfig.adWinCoins;
                            MainGame.getSession().playData.curLv++;

                            MainGame.saveSession();

                            MainGame.getHud().clear();
                            LayerUtil.clearAll();
                            MainGame.instance.setScreen(new ShopScreen());
                        }
                    }
                });

                break;
            case "shop":
                // Switches to the shop without saving the session or clearing the HUD.
                MainGame.instance.setScreen(new ShopScreen());
                break;
            default:
                break;
        }
    }

    /**
     * Shows level.score, replacing the curPoint value the label was built with.
     */
    public void updatePointLabel() {
        Label point = find("winGr/point", Label.class);
        point.setText(level.score);
    }
}
