/*
 * Builds the in-game header: a board with the level, the running score and the target, a board
 * with the countdown, a dynamite button with its stock count, a pause button and three booster
 * bubbles. It registers as the HUD actor "header" and listener "headerEvent", and other code
 * drives it by firing named events that onEvent handles. Points are added to the level at once,
 * while the field score lags behind and is stepped up by queued actions so the label counts up.
 * Other events reveal booster icons, update the time, forward a pause request, throw dynamite,
 * play the time booster effect at start or move to the next level.
 */
package com.game.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.util.LayerUtil;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.HudLabel;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.action.RopeHook;
import com.game.screen.GameScreen;
import com.game.config.GameConfig;
import com.game.data.Avatar;
import com.game.level.HookController;
import com.game.MainGame;

import engine.scene.actors.effects.AnimationActor;
import engine.graphics.particle.pool.AnimationFactory;

public class HeaderPanel extends Toast implements GameEventListener {
    /**
     * The running level: it supplies score, target, countdown and avatar position for the layout,
     * and the "point" event adds to its score and goldEarned.
     */
    RopeHook level;
    /**
     * Score shown on the label. It trails level.score while a count-up is running, and addScoreTen
     * and addScoreOne advance it.
     */
    int score;
    /**
     * Effect attached to the time board, hidden until "startGame" finds a time booster in the
     * inventory.
     */
    AnimationActor powerUpAnim;

    public HeaderPanel(RopeHook level) {
        this.level = level;

        // Covers the whole layer and is shifted 20 right and 20 down. Only children take touches,
        // so taps that miss them are not taken by this group.
        setSize(LayerUtil.getWidth(), LayerUtil.getHeight());

        setTouchable(Touchable.childrenOnly);
        setPosition(20, -20, Align.bottomLeft);

        // The name "header" prefixes every HUD path used below ("header/pauseBtn",
        // "header/dynamiteNum"), so it must be registered before those bindClick and find calls run.
        MainGame.getHud().registerActor("header", this);
        MainGame.getHud().registerListener("headerEvent", this);

        // The score label starts at level.score, and the count-up in onEvent rewrites it by
        // the path "scoreGr/point".
        GroupBuilder.create()
                .size(347, 130)
                .position(21, 5)
                .align(Align.topLeft)
                .name("scoreGr")
                .parent(this)
                .children(ImageBuilder
                                .create()
                                .region("board_level_score")
                                .position(0, 0)
                                .align(Align.topLeft)
                        , ImageBuilder
                                .create()
                                .region("icon_target")
                                .position(120, 20)
                                .align(Align.topLeft)
                        , ImageBuilder
                                .create()
                                .region("icon_gold")
                                .position(130, 75)
                                .scale(0.85f, 0.85f)
                                .align(Align.topLeft)
                                .name("icGold")
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE40_BOLD")
                                .fontScale(0.8f)
                                .color(Color.YELLOW.toString())
                                .text(": " + level.score)
                                .position(190, 65)
                                .align(Align.topLeft)
                                .name("point")
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE40_BOLD")
                                .fontScale(0.8f)
                                .text(": " + level.targetScore)
                                .position(190, 5)
                                .align(Align.topLeft)
                                .name("target")
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE60_BLACK")
                                .fontScale(0.8f)
                                .text(level.level + "")
                                .position(-110, 20)
                                .align(Align.center | Align.top)
                                .name("target")
                )
                .build();

        // Time board: the "time" label starts at level.countdown and is rewritten by the "time"
        // event, and the hidden "iconShopClock" is only shown by "startGame".
        GroupBuilder.create()
                .size(178, 62)
                .position(-10, 5)
                .align(Align.topRight)
                .children(
                        ImageBuilder
                                .create()
                                .region("board_item")
                                .position(160, 10)
                                .align(Align.topRight)
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE40_BOLD")
                                .text(level.countdown + "")
                                .fontScale(0.7f)
                                .position(205, 10)
                                .align(Align.topRight)
                                .name("time")
                        , ImageBuilder
                                .create()
                                .region("icon_time")
                                .position(287, 0)
                                .align(Align.topRight)
                                .name("iconSandClock")
                        , ImageBuilder
                                .create()
                                .region("booster6")
                                .position(247, -30)
                                .align(Align.topRight)
                                .name("iconShopClock")
                                .visible(false)
                )
                .parent(this)
                .name("timeGr")
                .build();

        // Placed relative to the avatar: with the avatar at x 400 and a screen offset of 0, the
        // icon sits at x 600 and its count badge at x 645. Clicks on the icon send "dynamite".
        ImageBuilder.create()
                .region("dynamite")
                .position(level.getAvatar().getX() + 200 + GameConfig.screenOffsetX, 130)
                .align(Align.topLeft)
                .parent(this)
                .name("dynamite")
                .build();

        // The badge is not touchable, so only the dynamite image answers taps. Its text is set
        // again by refreshDynamite.
        ButtonBuilder.create()
                .background("ring_number_booster")
                .label(MainGame.getSession().inventory.dynamite + "", "GOLDMINE40_BOLD", 0, 2, Align.center)
                .labelScale(0.6f)
                .touchable(false)
                .position(level.getAvatar().getX() + 245 + GameConfig.screenOffsetX, 187)
                .scale(0.9f, 0.9f)
                .align(Align.topLeft)
                .name("dynamiteNum")
                .parent(this)
                .build();

        ButtonBuilder.create()
                .background("btn_pause")
                .position(50, 18)
                .align(Align.topRight)
                .parent(this)
                .name("pauseBtn")
                .build();

        // A pause click reaches onEvent, which forwards "show" to the "pauseEvent" listener. A
        // dynamite click tries a throw.
        MainGame.getHud().bindClick("header/pauseBtn", "headerEvent", "pause", 0, null);

        MainGame.getHud().bindClick("header/dynamite", "headerEvent", "dynamite", 0, null);

        // timeGr must already be built, since the effect is attached to it by lookup. It sits at
        // (-133, 24) inside that group and stays hidden until "startGame".
        powerUpAnim = AnimationFactory.obtain("popo_powerUp.p")
                .attachTo(find("timeGr", HudGroup.class), -133, 24);
        powerUpAnim.setOrigin(Align.center);
        powerUpAnim.setScale(1.4f);
        powerUpAnim.setVisible(false);

        /*
         *
         * Boost
         *
         * */

        GroupBuilder.create()
                .size(56, 56)
                .parent(this)
                .position(260, 150)
                .align(Align.topLeft)
                .parent(this)
                .name("diamondBoost")
                .children(ImageBuilder
                                .create()
                                .region("bubble")
                                .position(0, 0)
                                .align(Align.bottomLeft),
                        ImageBuilder
                                .create()
                                .region("booster4")
                                .scale(0.35f, 0.35f)
                                .position(0, 0)
                                .align(Align.center)
                                .name("sprite")
                                .visible(false))
                .build();

        // Each of the three bubbles holds a hidden "sprite" at 0.35 scale. The "oil" event reveals
        // the one in diamondBoost, "rock" the one here and "clover" the one in cloverBoost.
        GroupBuilder.create()
                .size(56, 56)
                .parent(this)
                .position(190, 150)
                .align(Align.topLeft)
                .parent(this)
                .name("rockBoost")
                .children(ImageBuilder
                                .create()
                                .region("bubble")
                                .position(0, 0)
                                .align(Align.bottomLeft),
                        ImageBuilder
                                .create()
                                .region("booster2")
                                .scale(0.35f, 0.35f)
                                .position(0, 0)
                                .align(Align.center)
                                .name("sprite")
                                .visible(false))
                .build();


        GroupBuilder.create()
                .size(56, 56)
                .parent(this)
                .position(120, 150)
                .align(Align.topLeft)
                .parent(this)
                .name("cloverBoost")
                .children(ImageBuilder
                                .create()
                                .region("bubble")
                                .position(0, 0)
                                .align(Align.bottomLeft),
                        ImageBuilder
                                .create()
                                .region("booster1")
                                .scale(0.35f, 0.35f)
                                .position(0, 0)
                                .align(Align.center)
                                .name("sprite")
                                .visible(false))
                .build();

        // Runs last because it looks up both dynamite actors by their full HUD paths. With no
        // dynamite in stock, the icon and badge start hidden.
        refreshDynamite();
    }

    /**
     * Each call adds to the display counter only, not to level.score, and rewrites the label.
     */
    private void addScoreTen() {
        this.score += 10;
        find("scoreGr/point", Label.class).setText(": " + this.score);
    }

    private void addScoreOne() {
        this.score += 1;
        find("scoreGr/point", Label.class).setText(": " + this.score);
    }

    /**
     * Snaps the label to the true level.score, ending a count-up of ones that did not land on it.
     */
    private void refreshScore() {
        find("scoreGr/point", Label.class).setText(": " + this.level.score);
    }


    @Override
    public void onEvent(Actor source, String event, int intValue, Object obj) {
        // Unknown event names fall through without effect.
        switch (event) {
            // Pulses the gold icon to 1.1 and back to its built scale of 0.85, taking 0.3 seconds
            // each way.
            case "scaleGold":
                MainGame.getHud().find("header/scoreGr/icGold", Image.class)
                        .addAction(Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 0.3f),
                                Actions.scaleTo(0.85f, 0.85f, 0.3f)
                        ));

                break;
            // Each booster case pops its bubble's sprite from scale 0 up to its built 0.35 over
            // 0.3 seconds, centred in the bubble.
            case "clover":
                Image imgClover = find("cloverBoost/sprite", Image.class);
                imgClover.setOrigin(Align.center);
                imgClover.setScale(0.f);
                imgClover.setVisible(true);
                imgClover.addAction(
                        Actions.scaleTo(0.35f, 0.35f, 0.3f)
                );
                break;
            case "rock":
                Image imgRock = find("rockBoost/sprite", Image.class);
                imgRock.setOrigin(Align.center);
                imgRock.setScale(0.f);
                imgRock.setVisible(true);
                imgRock.addAction(
                        Actions.scaleTo(0.35f, 0.35f, 0.3f)
                );
                break;
            case "oil":
                Image imgOil = find("diamondBoost/sprite", Image.class);
                imgOil.setOrigin(Align.center);
                imgOil.setScale(0.f);
                imgOil.setVisible(true);
                imgOil.addAction(
                        Actions.scaleTo(0.35f, 0.35f, 0.3f)
                );
                break;
            // The level counter is raised and saved before the HUD and layers are cleared, and a
            // fresh GameScreen then builds the next level.
            case "nextLv":
                MainGame.getSession().playData.curLv++;
                MainGame.saveSession();
                MainGame.getHud().clear();
                LayerUtil.clearAll();
                MainGame.instance.setScreen(new GameScreen());
                break;
            case "time":
                // The label shows the intValue sent with the event.
                find("timeGr/time", Label.class).setText(intValue);
                break;
            case "pause":
                // Pausing is left to the popup bound to "pauseEvent"; this panel only forwards the
                // request.
                MainGame.getHud().fireEvent("pauseEvent", "show", 0, null);
                break;
            // The old total is kept as the display start, then the points go to both level.score
            // and level.goldEarned.
            case "point": //add point params with int value
                // the displayed score counts up from the previous total
                score = level.score;
                level.score += intValue;
                level.goldEarned += intValue;

                // The index is capped at 20; once avtStatus reaches 20 every avatar is unlocked and
                // nothing is checked again.
                int nextIdx = Math.min(20, MainGame.getSession().profile.avtStatus + 1);
                Avatar nextAvt = Avatar.avatars.get(nextIdx);

                // With avtStatus 3, avatar 4 is checked. If level.score has reached its
                // unlockScore, avtStatus becomes 4, 4 is added to avatarUnlock, the session is
                // saved and "avatarEvent" shows avatar 4. At most one avatar unlocks per point
                // event, and the check uses this level's score.
                if (MainGame.getSession().profile.avtStatus < 20 && level.score >= nextAvt.unlockScore) {
                    int ava = Math.min(20, MainGame.getSession().profile.avtStatus + 1);
                    MainGame.getSession().profile.avtStatus = ava;
                    System.out.println("avtIdx: " + ava);
                    MainGame.getSession().profile.avatarUnlock.add(ava);
                    MainGame.saveSession();
                    MainGame.getHud().fireEvent("avatarEvent", "show", ava, null);

                    if (ava == 20) {
                        MainGame.getSession().profile.isUnlockAllAvt = true;
                    }
                }

                // With the display at 120 and 50 points, the label steps 130, 140 up to 170 in
                // five runs of addScoreTen, one per frame. With 25 points, ten runs of addScoreOne
                // show 121 to 130, then refreshScore snaps the label to 145.
                if (intValue % 10 == 0) {
                    this.addAction(
                            Actions.repeat(intValue / 10,
                                    Actions.sequence(
                                            Actions.run(() -> addScoreTen())
                                    ))
                    );
                }
                else {
                    this.addAction(
                            Actions.sequence(
                                    Actions.repeat(10,
                                            Actions.sequence(
                                                    Actions.run(() -> addScoreOne())
                                            )
                                    ),
                                    Actions.run(() -> refreshScore())
                            )
                    );
                }
                break;
            case "addDynamite":
                // Only redraws the badge from the inventory count; nothing is added here.
                refreshDynamite();
                break;

            case "dynamite":
                // Throws only while stock is left. The badge is then redrawn from the inventory,
                // whatever count tryThrowDynamite leaves.
                if (MainGame.getSession().inventory.dynamite > 0) {
                    HookController.getInstance().tryThrowDynamite(level);
                    refreshDynamite();
                }
                break;

            case "startGame":
                // A time booster in stock is consumed at start: the count is set to 0, not
                // decreased by one, and the effect is shown.
                if (MainGame.getSession().inventory.time >= 1) {
                    powerUpAnim.setVisible(true);
                    MainGame.getSession().inventory.time = 0;
                    Image iconSandClock = find("timeGr/iconSandClock", Image.class);
                    Image iconShopClock = find("timeGr/iconShopClock", Image.class);
                    Label lblTime = find("timeGr/time", Label.class);
                    // Origin 1 is Align.center, so both clocks scale about their centers.
                    iconSandClock.setOrigin(1);
                    iconShopClock.setOrigin(1);
                    // The sand clock shrinks away over 0.75 seconds while the shop clock is set to
                    // scale 0 at once, so it does not flash at full size. After a 1 second delay
                    // the shop clock is made visible and grows to 0.55 with an overshooting swing.
                    addAction(Actions.sequence(
                            Actions.run(() -> {
                                lblTime.setColor(Color.valueOf("7bff47"));
                                iconSandClock.addAction(Actions.scaleTo(0.0f, 0.0f, 0.75f, Interpolation.swingIn));
                                iconShopClock.addAction(Actions.scaleTo(0.0f, 0.0f));
                            }),
                            Actions.delay(1),
                            Actions.run(() -> {
                                iconShopClock.setVisible(true);
                                iconShopClock.addAction(Actions.scaleTo(0.55f, 0.55f, 0.75f, Interpolation.swingOut));
                            })
                    ));
                }
                break;
        }
    }

    /**
     * Shows the icon and badge with the inventory count when at least one dynamite is left, and
     * hides both at zero or below. It uses full paths through the HUD rather than find on this
     * group.
     */
    public void refreshDynamite() {
        if (MainGame.getSession().inventory.dynamite >= 1) {
            MainGame.getHud().find("header/dynamiteNum", HudLabel.class).setVisible(true);
            MainGame.getHud().find("header/dynamite", Image.class).setVisible(true);
            MainGame.getHud().find("header/dynamiteNum", HudLabel.class).setText(MainGame.getSession().inventory.dynamite + "");
        }
        else {
            MainGame.getHud().find("header/dynamiteNum", HudLabel.class).setVisible(false);
            MainGame.getHud().find("header/dynamite", Image.class).setVisible(false);
        }
    }
}
