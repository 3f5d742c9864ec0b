/*
 * Plays one level as a group that owns the avatar, rope, hook, hook image and rope overlay, and
 * moves them through a HookState machine on every act. ROTATION hands the rope to
 * RopePendulum.updateHandle; MOVE applies gravity and checks catches until the hook leaves the
 * screen, then REWIND pulls it back under tension; CATCH pulls back the caught item and ends the
 * turn through HookController. A countdown ticks once a second, and session inventory and play
 * data are read, cleared and saved as the level starts and ends. While finished is true none of
 * this runs, nor do actions on the group.
 */
package com.game.action;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.LabelBuilder;
import com.game.MainGame;
import com.game.actor.Avatar;
import com.game.actor.FishingHook;
import com.game.actor.SceneObject;
import com.game.config.GameConfig;
import com.game.config.SettingsReader;
import com.game.level.HookController;
import com.game.level.LevelBuilder;
import com.game.level.RopePendulum;
import com.game.popup.WinPopup;

import java.util.Random;

public class RopeHook extends HudGroup {
    public enum HookState {
        ROTATION, MOVE, REWIND, CATCH, NONE
    }
    public Image rope, hookImage;
    Image ropeOverlay;
    public  Label floatingLabel;
    /**
     * finished makes act return at once; won is set only when finishLevel reaches the target
     * score.
     */
    public boolean finished = false, won;
    /**
     * ropeDrawPos is the rope's rest position, ropeOrigin its top-centre anchor used by
     * getHookDistance, and hookStart the hook's first position; the hook being 100 or more right
     * of hookStart changes several limits below.
     */
    public Vector2 ropeDrawPos, ropeOrigin, hookStart;
    public int  score, countdown, level, targetScore, goldEarned;
    RopePendulum swingController;
    HookState hookState;
    Rectangle hookBounds;
    Avatar avatar;
    FishingHook hook;
    /**
     * elapsed collects seconds toward the next countdown tick; ropeLength is the rope image's
     * original height, the rest length restored after each pull.
     */
    float elapsed, ropeLength;
    boolean  started = false;

    public RopeHook(RopePendulum swingController, int level, int position) {
        super(1280 , 500);
        ropeDrawPos = new Vector2();
        ropeOrigin = new Vector2();
        hookStart = new Vector2();
        this.swingController = swingController;
        this.level = level;
        hookState = HookState.NONE;
        elapsed = 0;
        started = false;
        // Level 4 grants one power before the powerup check further down reads it.
        if (level == 4) {
            MainGame.getSession().inventory.power = 1;
        }
        setPosition(LayerUtil.getWidth()/2, 0, Align.center | Align.bottom);
        // initHud must run before createRopeOverlay, LevelBuilder and the floating label, which
        // use the rope, hook and avatar it builds.
        initHud();
        createRopeOverlay();
        createLeftHook();
        LevelBuilder.getInstance().loadLevel(this.level, this, position);
        resetRope();
        floatingLabel = LabelBuilder.create().font("font_normal")
                .fontScale(0.8f)
                .text("TEXT")
                .position(avatar.getX() - 200, 500)
                .align(Align.center | Align.top)
                .build();
        addActor(floatingLabel);
        floatingLabel.setVisible(false);
        if (MainGame.getSession().inventory.power >= 1)
            avatar.powerup.setVisible(true);
        else avatar.powerup.setVisible(false);
        goldEarned = 0;
        MainGame.getPlatform().logEvent("level_start_"+level);
        WinPopup.trackLevelEvent("level_start", this);
    }
    @Override
    public void act(float dt) {
        if (finished) return;
        if (countdown >= 1) {
            elapsed += dt;
            // One tick per full second; elapsed resets to 0, so any excess over a second is
            // dropped.
            if (elapsed >= 1.0f) {
                // Sounds go by the value before the decrement: a countdown from 10 down to 2 plays
                // Time.mp3, and 1 plays Timeout.mp3. From 3, the HUD then gets time 2.
                if (countdown <= 10 && countdown > 1)
                    SoundPlayer.play("Time.mp3");
                if (countdown == 1) {
                    SoundPlayer.play("Timeout.mp3");
                }
                countdown--;
                elapsed = 0;
                MainGame.getHud().fireEvent("headerEvent", "time", countdown, null);
            }
        }
        else if (!HookController.getInstance().isWon(this) && MainGame.getSession().profile.tutorialLv != 4){
            // Runs once countdown is 0; while HookController reports no win and the profile's
            // tutorialLv is not 4, the revive event fires again on every frame.
            MainGame.getHud().fireEvent("reviveEvent", "show", 0, null);
        }
        updateState();
        super.act(dt);
    }
    private boolean isOutOfBounds() {
        // Out of bounds when the hook's top edge is below 0, or its bottom-left corner is left of,
        // right of or above the layer.
        return hook.getX() < 0 || hook.getY()+hook.getHeight() < 0 ||
                hook.getX() > LayerUtil.getWidth() || hook.getY() > LayerUtil.getHeight();
    }
    /**
     * Straight-line distance from ropeOrigin to the hook, with each axis difference taken in the
     * direction the rope lies. 10 is taken off dy when the rope is below its origin, and
     * hook.getHeight()/1.8 is added once the hook is 100 or more right of hookStart: dx 30 and dy
     * 40 give 50, or 70 with a hook height of 36 and that offset. It also resets the rope's origin
     * to its bottom.
     */
    public float getHookDistance() {
        float dy;
        rope.setOrigin(Align.bottom);
        if (rope.getY() >= ropeOrigin.y) {
            dy =  (hook.getY() - ropeOrigin.y);
        } else {
            dy = ropeOrigin.y - hook.getY() - 10;
        }
        float dx;
        if (rope.getX() > ropeOrigin.x) {
            dx =  hook.getX() - ropeOrigin.x;
        } else {
            dx = ropeOrigin.x - hook.getX();
        }
        float distance;
        if (hook.getX() - hookStart.x >= 100) {
            distance = (float)Math.sqrt(dx * dx + dy * dy) + hook.getHeight() / 1.8f;
        } else {
            distance = (float)Math.sqrt(dx * dx + dy * dy);
        }
        return distance;
    }
    public void resetRope() {
        // Countdown is the play time for playData.curLv, plus 30 when inventory.time is above 0,
        // so a 60-second level becomes 90; finished is cleared at the end.
        GameConfig.score = 0;
        if (MainGame.getSession().inventory.time > 0) {
            System.out.println("CLOCK: "+ MainGame.getSession().inventory.time);
            countdown = SettingsReader.getPlayTimeLevel(MainGame.getSession().playData.curLv)  + 30;
            MainGame.saveSession();
            MainGame.getHud().fireEvent("headerEvent", "startGame", 0, null);

        }
        else countdown = SettingsReader.getPlayTimeLevel(MainGame.getSession().playData.curLv);
        finished = false;
    }
    public void showPowerUps() {
        if (MainGame.getSession().inventory.leaf >= 1) {
            MainGame.getHud().fireEvent("headerEvent", "clover", 0, null);
        }
        if ( MainGame.getSession().inventory.dictionary >= 1) {
            MainGame.getHud().fireEvent("headerEvent", "rock", 0, null);
        }
        if ( MainGame.getSession().inventory.oil >= 1) {
            MainGame.getHud().fireEvent("headerEvent", "oil", 0, null);
        }
    }
    public void finishLevel() {
        // Ties also count, so an equal score is saved and submitted to the "all_time" board again.
        if (score >= MainGame.getSession().playData.highScore) {
            MainGame.getSession().playData.highScore = score;
            MainGame.saveSession();
            MainGame.instance.serverClient.submitScore("all_time",
                            MainGame.getSession().playData.highScore);
        }
        // Both outcomes clear power, dictionary, oil and leaf and save. A win keeps the score as
        // curPoint, while a loss sets finished, which stops act, and resets curPoint to 0.
        if (score >= targetScore) {
            SoundPlayer.play("win.mp3");
            won = true;
            MainGame.getHud().fireEvent("winEvent", "show", 0, null);
            MainGame.getSession().playData.curPoint = score;
            MainGame.getSession().inventory.power = 0;
            MainGame.getSession().inventory.dictionary = 0;
            MainGame.getSession().inventory.oil = 0;
            MainGame.getSession().inventory.leaf = 0;
            MainGame.saveSession();
        } else {
            System.out.println("LOOSE");
            finished = true;
            if (score > MainGame.getSession().profile.deadHighScore)
                WinPopup.trackGoldTotal("level_highscore", this);
            MainGame.getSession().playData.curPoint = 0;
            MainGame.getSession().inventory.power = 0;
            MainGame.getSession().inventory.dictionary = 0;
            MainGame.getSession().inventory.oil = 0;
            MainGame.getSession().inventory.leaf = 0;
            MainGame.saveSession();
            MainGame.getHud().fireEvent("looseEvent", "show", 0, null);
        }
    }
    public Avatar getAvatar() {
        return avatar;
    }
    public FishingHook getHook() {
        return hook;
    }
    public HookState getState() {
        return hookState;
    }
    public void initHud() {
        // The level starts from playData.startPoint, which is mirrored into curPoint and saved at
        // once.
        score = MainGame.getSession().playData.startPoint;
        MainGame.getSession().playData.curPoint = score;
        MainGame.saveSession();
        avatar = new Avatar();
        avatar.setPosition(getWidth() / 2, 500);
        addActor(avatar);
        createRope();
        createHook();
        System.out.println("POWER UP: " + MainGame.getSession().inventory.power);
    }
    public void randomizeRotation() {
        // Moves the rope 15 degrees either way at random and pulls it back inside half of
        // GameConfig.maxRopeArc. With maxRopeArc 140 the bound is 70: a rotation of 60 plus 15
        // gives 75, which is set to 60.
        float newRotation = 0;
        Random random = new Random();
        int r = random.nextInt(2); // Tạo số ngẫu nhiên từ 0 đến 1
        if (r == 0) {
            newRotation = rope.getRotation() + 15;
            if (newRotation > GameConfig.maxRopeArc / 2)
                newRotation = GameConfig.maxRopeArc / 2 - 10;
        } else if (r == 1) {
            newRotation = rope.getRotation() - 15;
            if (newRotation < -GameConfig.maxRopeArc / 2)
                newRotation = -GameConfig.maxRopeArc / 2 + 10;
        }
        rope.setRotation(newRotation);
    }
    public void resetRopePosition() {
        // Restores the rope to its rest length, with the origin at its top, after a pull has
        // changed its height.
        rope.setOriginY(ropeLength);
        rope.setHeight(ropeLength);
        rope.setPosition(ropeDrawPos.x, ropeDrawPos.y);
    }
    public void createRopeOverlay() {
        // Uses the same region as the rope and starts hidden; its placement reads hook and rope,
        // so it must run after initHud.
        ropeOverlay = new Image(MainGame.getAssets().findRegion("ui", "play_rope"));
        ropeOverlay.setHeight(getHeight());
        ropeOverlay.setOrigin(Align.top);
        ropeOverlay.setPosition(hook.getWidth()/2 - ropeOverlay.getWidth()/2,
                rope.getY() - hook.getHeight() - ropeOverlay.getHeight());
        addActor(ropeOverlay);
        ropeOverlay.setVisible(false);
    }
    public void setState(HookState state) {
        hookState = state;
    }
    public void createHook() {
        hook = new FishingHook();
        hook.setPosition(avatar.getX(), avatar.getY());
        hook.setOrigin(Align.center);
        // hookBounds is the rectangle the hook returns; it is moved to follow the hook on each
        // frame of MOVE and REWIND.
        hookBounds = hook.getBounds();
        hookStart = new Vector2(hook.getX(), hook.getY());
        addActor(hook);
    }
    public void createLeftHook() {
        // The image is made once; later calls only raise its z-index and return the state to
        // ROTATION.
        if (hookImage == null) {
            hookImage = new Image(MainGame.getAssets().findRegion("ui", "hookleft"));
            hookImage.setOrigin(Align.center);
            hookImage.setZIndex(1);
            addActor(hookImage);
        }
        hookImage.setZIndex(1000);
        hookState = HookState.ROTATION;
    }
    public void createRope() {
        rope = new Image(MainGame.getAssets().findRegion("ui", "play_rope"));
        rope.setOrigin(Align.top);
        rope.setPosition(avatar.getX() - 2, avatar.getY() - avatar.getHeight() / 4 + 16);
        addActor(rope);
        ropeDrawPos.x = rope.getX();
        ropeDrawPos.y = rope.getY();
        ropeOrigin = new Vector2(rope.getX(Align.center), rope.getY(Align.top));
        ropeLength = rope.getHeight();
    }
    public void updateState() {
        switch (hookState) {
            case ROTATION:
                swingController.updateHandle(rope, hook, hookImage, ropeOverlay);
                break;
            case MOVE:
                if (isOutOfBounds()) {
                    SoundPlayer.stop("WorkDown.mp3");
                    SoundPlayer.loop("WorkUp.mp3");
                    hookState = HookState.REWIND;
                    avatar.avatar.play("keo_nhe", true);
                    break;
                }
                // caughtWeight is cleared on every frame of the cast, and the bounds follow the
                // hook's bottom-left corner before the collision check.
                GameConfig.caughtWeight = 0;
                swingController.applyGravity(rope, hook, hookImage, getHookDistance(), ropeOrigin);
                hookBounds.setPosition(hook.getX(), hook.getY());
                HookController.getInstance().checkHookCollision(hookBounds, this);
                break;
            case REWIND:
                // The pull ends once -rope height falls to the limit. With ropeLength 100 and the
                // hook at or left of hookStart, a height of -150 gives 150 and the pull goes on,
                // while -95 gives 95 and ends it.
                float bottom = -rope.getHeight();
                float limit;
                if (hook.getX() > hookStart.x) {
                    limit = ropeLength + hook.getHeight() / 4;
                } else {
                    limit = ropeLength;
                }
                if (bottom <= limit) {
                    SoundPlayer.stop("WorkUp.mp3");
                    randomizeRotation();
                    resetRopePosition();
                    hookState = HookState.ROTATION;
                    avatar.avatar.play("idle", true);
                    break;
                }
                swingController.applyTension(rope, hook, hookImage, getHookDistance(), ropeOrigin);
                hookBounds.setPosition(hook.getX(Align.center), hook.getY() + hook.getHeight()/2);
                break;
            case CATCH:
                float bottom2 = -rope.getHeight();
                float limit2;
                // the rope length at which a pull ends depends on the power bonus and the caught item
                if (HookController.getInstance().getPowerBonus() == 0) {
                    // For ropeLength 100, a hook height of 40, no power bonus and the hook 100 or
                    // more right of hookStart, a stone-weight item ends at 98, another found item
                    // at 110 and no item at 100; when the hook is less than 100 to the right, the
                    // pull ends at 95.
                    if (hook.getX() - hookStart.x >= 100) {
                        if (HookController.getInstance().findById(GameConfig.caughtId) != null) {
                            float weight = HookController.getInstance().findById(GameConfig.caughtId).getWeight();
                            // Items whose weight equals either stone weight stop 2 short of the
                            // rope length.
                            if (weight == GameConfig.stone1Weight || weight == GameConfig.stone2Weight) {
                                limit2 = ropeLength - 2;
                            } else {
                                limit2 = ropeLength + hook.getHeight() / 4;
                            }
                        } else limit2 = ropeLength;
                    } else {
                        limit2 = ropeLength - 5;
                    }
                } else {
                    if (hook.getX() - hookStart.x >= 100) {
                        limit2 = ropeLength + hook.getHeight() / 4;
                    } else {
                        limit2 = ropeLength;
                    }
                }
                if (bottom2 <= limit2) {
                    HookController.getInstance().endTurn(this);
                    resetRopePosition();
                    break;
                }
                SceneObject target = HookController.getInstance().findById(GameConfig.caughtId);
                swingController.updateSwing(target, rope, hook, hookImage, HookController.getInstance().getPowerBonus(), getHookDistance(), hookStart);
                break;
        }
    }
    public void updateHookPosition() {
        float dist = rope.getHeight();
        // The hook is placed at rope height along the rope angle minus GameConfig.ropeAngleOffset,
        // measured from the rope's centre x and its top y.
        float newX = rope.getX(Align.center) + dist * (float) Math.cos(Math.toRadians(rope.getRotation()-GameConfig.ropeAngleOffset));
        float newY = rope.getY() + rope.getHeight() + dist * (float) Math.sin(Math.toRadians(rope.getRotation()-GameConfig.ropeAngleOffset));
        // Hook and hook image are centred on that point and turned GameConfig.rotationSpeed less
        // than the rope. The overlay's top-right corner sits on the point, and it turns
        // rotationSpeed less than the hook: with a rope rotation of 30 and rotationSpeed 5, the
        // hook is at 25 and the overlay at 20.
        hook.setX(newX - hook.getWidth()/2);
        hook.setY(newY - hook.getHeight()/2);
        hook.setRotation(rope.getRotation()-GameConfig.rotationSpeed);
        hookImage.setX(newX - hookImage.getWidth()/2);
        hookImage.setY(newY - hookImage.getHeight()/2);
        hookImage.setRotation(rope.getRotation()-GameConfig.rotationSpeed);
        ropeOverlay.setX(newX - ropeOverlay.getWidth());
        ropeOverlay.setY(newY - ropeOverlay.getHeight());
        ropeOverlay.setRotation(hook.getRotation()-GameConfig.rotationSpeed);
    }
}
