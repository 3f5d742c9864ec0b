/*
 * Drives the hook-and-catch loop of a level: it keeps the level's objects in items and clovers in
 * specialItems, tests the hook's rectangle against them, and turns a hit into either a catch or a
 * bomb chain. checkHookCollision records the hit in GameConfig.caughtId and moves the RopeHook
 * into CATCH or REWIND. endTurn later runs finishCatch and collectCaught, which grant points or a
 * clover reward, drop the object and check for round end. Bomb hits go through
 * collectBombNeighbors and explodeChain, and dynamite thrown during CATCH deletes the caught
 * object instead. Most timing is done with scene2d actions queued on the hook, and round end is
 * decided in checkRoundEnd, which resets held boosts in the saved session.
 */
package com.game.level;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.anim.EffectFactory;
import com.core.utils.hud.builder.ImageBuilder;
import com.game.MainGame;
import com.game.action.ActorUtils;
import com.game.action.RopeHook;
import com.game.actor.BubbleZone;
import com.game.actor.CloverPickup;
import com.game.actor.SceneObject;
import com.game.config.GameConfig;

import ext.gdx.action.curve.CurveActions;
import engine.scene.actors.AnimatedActor;
import engine.graphics.particle.pool.AnimationFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the per-level catch state; callers reach it through getInstance so every part of the game
 * sees the same two lists.
 */
public class HookController {
    /**
     * Level objects the hook can catch, bombs (type 14, cast to BubbleZone) included. getLayer()
     * serves as the id for findById and removeItemsById.
     */
    private List<SceneObject> items = new ArrayList<>();
    /**
     * Clover pickups, kept apart from items; checkHookCollision tests them only when no item was
     * hit, and isEmpty needs both lists empty.
     */
    public List<CloverPickup> specialItems = new ArrayList<>();
    private static HookController instance;
    private boolean locked = false;
    public int multiplier = 1;

    /**
     * Created on the first call and returned unchanged afterwards, so items and specialItems
     * persist for as long as this instance does.
     */
    public static HookController getInstance() {
        if (instance == null) {
            instance = new HookController();
        }
        return instance;
    }

    public List<SceneObject> getItems() {
        return items;
    }

    /**
     * Consumes explodeQueue. Each bomb gets an effect staggered 0.1 s after the previous one (0,
     * 0.1 and 0.2 s for three bombs), collects the non-bomb items its zone covers, deletes clovers
     * in its zone, and leaves items, the scene and the queue. Covered items are deleted only after
     * every bomb is handled.
     */
    private void explodeChain(List<SceneObject> explodeQueue, RopeHook hook) {
        List<SceneObject> explodingCaught = new ArrayList<>();
        int delay = 0;

        Iterator<SceneObject> explodeIt = explodeQueue.iterator();

        while (explodeIt.hasNext()) {
            BubbleZone bomb = (BubbleZone) explodeIt.next();

            // 0.1f * delay is evaluated when the action is built, so each bomb keeps its own
            // offset even though delay keeps growing.
            hook.addAction(Actions.delay(0.1f * delay, Actions.run(() -> {
                // The bomb's coordinates are read when the delayed action runs, after
                // bomb.remove() below; removing a scene2d actor from its parent leaves its x and y
                // unchanged.
                AnimatedActor effect = EffectFactory.builder().skeleton("bomb_effect").animation("animation").loop(false).parent(hook).position(bomb.getX(), bomb.getY()).align(Align.bottomLeft).build();
                effect.addAction(Actions.delay(0.5f, Actions.removeActor()));
            })));
            delay++;

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).hitsCircle(bomb.getZone())) {
                    // Bombs are skipped here, so a bomb only goes off when collectBombNeighbors
                    // has queued it.
                    if(items.get(i).getType() != 14){
                        explodingCaught.add(items.get(i));
                    }
                }
                onHookEvent(bomb,hook);
            }

            // Each bomb tests every clover still in specialItems.
            for (Iterator<CloverPickup> specialIt = specialItems.iterator(); specialIt.hasNext(); ) {
                SceneObject special = specialIt.next();
                if (special.hitsCircle(bomb.getZone())) {
                    special.remove();
                    specialIt.remove();
                }
            }

            // Removes the bomb from items by its layer; any other entry sharing that layer goes
            // too.
            removeItemsById(bomb.getLayer());
            bomb.remove();
            explodeIt.remove();
        }

        for (int i = 0; i < explodingCaught.size(); i++) {
            removeItemsById(explodingCaught.get(i).getLayer());
        }
        explodingCaught.clear();

        // explodeQueue is empty by now because each bomb was removed through the iterator, so this
        // call finds index 0 equal to size 0, clears the queue and runs checkRoundEnd at once.
        processCatchQueue(explodeQueue, hook, 0);
    }

    /**
     * The image starts 100 px below the floating label's top, rises back to it in 0.6 s, fades for
     * 0.5 s and is removed.
     */
    public void showBooster(String name,RopeHook hook){
        SoundPlayer.play("gstar2.mp3");

        float start_x = ActorUtils.getPosition(hook.floatingLabel, Align.topLeft).x;
        float start_y = ActorUtils.getPosition(hook.floatingLabel, Align.topLeft).y - 100;

        Image img = ImageBuilder
            .create()
            .region(name)
            .scale(0.5f, 0.5f)
            .position(start_x,start_y)
            .align(Align.bottomLeft)
            .parent(Layer.ui.getGroup())
            .build();
        img.addAction(Actions.sequence(
            Actions.moveBy(0,100,0.6f),
            Actions.fadeOut(0.5f),
            Actions.removeActor()
        ));
    }

    /**
     * Fills explodeQueue with every bomb reachable from centerBomb through overlapping zones, and
     * deletes at once the non-bomb items centerBomb's own zone covers. centerBomb must already be
     * out of items, as checkHookCollision arranges, or it would be queued as its own neighbour.
     * Example: if A overlaps B and B overlaps C but not A, the first pass queues B and the
     * expansion below queues C.
     */
    private void collectBombNeighbors(BubbleZone centerBomb, List<SceneObject> explodeQueue) {
        Iterator<SceneObject> iterator = items.iterator();
        while (iterator.hasNext()) {
            SceneObject item = iterator.next();
            if (item.getType() == 14) {
                BubbleZone bomb = (BubbleZone) item;
                if (centerBomb.getZone().overlaps(bomb.getZone())) {
                    explodeQueue.add(item);
                }
            } else {
                // Only the center bomb's zone deletes items here; the zones of queued bombs are
                // applied later in explodeChain.
                if (item.hitsCircle(centerBomb.getZone())) {
                    item.remove();
                    iterator.remove();
                }
            }
        }

        if (!explodeQueue.isEmpty()) {
            // The size is read on every pass, so bombs appended during this loop are expanded too;
            // the contains check keeps each bomb queued once, which is what ends the search.
            for (int i = 0; i < explodeQueue.size(); i++) {
                BubbleZone base = (BubbleZone) explodeQueue.get(i);
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).getType() == 14) {
                        BubbleZone other = (BubbleZone) items.get(j);
                        if (other != base && base.getZone().overlaps(other.getZone())) {
                            if (!explodeQueue.contains(other)) {
                                explodeQueue.add(items.get(j));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks in items first, then in specialItems, and returns null when no entry has that layer;
     * with duplicate layers the first match wins.
     */
    public SceneObject findById(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLayer() == id) {
                return items.get(i);
            }
        }
        for (int i = 0; i < specialItems.size(); i++) {
            if (specialItems.get(i).getLayer() == id) {
                return specialItems.get(i);
            }
        }
        return null;
    }

    /**
     * Removes every entry whose layer equals id and detaches its actor; the i-- keeps the index on
     * the element that shifts into the freed slot, so adjacent matches are not skipped.
     */
    public void removeItemsById(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLayer() == id) {
                items.get(i).remove();
                items.remove(i--);
            }
        }
    }

    /**
     * Handles one queued bomb per step through actions on the hook, then recurses through
     * nextCatchStep until index reaches the size, when the queue is cleared and checkRoundEnd
     * runs. After each step the wait is 2 * index seconds: for three bombs the steps run at about
     * 0, 0 and 2 s, and the round check follows at about 6 s.
     */
    public void processCatchQueue(List<SceneObject> catchQueue, RopeHook hook, int index) {
        if (index == catchQueue.size()) {
            System.out.println("CHECK");
            catchQueue.clear();
            checkRoundEnd(hook);
            return;
        }

        // caught is created per step and filled inside the run action, so each step has its own
        // list.
        List<SceneObject> caught = new ArrayList<>();

        hook.addAction(Actions.sequence(
            Actions.run(() -> {
                // The bomb is read from the queue only when the action runs, so the queue must
                // keep its contents and order until the last step.
                BubbleZone bomb = (BubbleZone) catchQueue.get(index);
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).hitsCircle(bomb.getZone())) {
                        // Type 9 items survive a step's zone; every other covered item, bombs
                        // included, is removed.
                        if(items.get(i).getType() != 9){
                            caught.add(items.get(i));
                        }
                    }
                    onHookEvent(bomb,hook);
                }
                removeItemsById(bomb.getLayer());
                bomb.remove();
                for (int i = 0; i < caught.size(); i++) {
                    removeItemsById(caught.get(i).getLayer());
                }
                caught.clear();
            }),
            Actions.delay(2f * index),
            Actions.run(() -> nextCatchStep(index, catchQueue, hook))
        ));
    }

    private void onHookEvent(SceneObject item,RopeHook hook){
    }

    /**
     * The rope is reset before collectCaught grants and detaches the caught object.
     */
    private void finishCatch(RopeHook hook) {
        hook.resetRopePosition();
        collectCaught(hook);
    }

    private void resolveRound(RopeHook hook) {
        checkRoundEnd(hook);
    }

    /**
     * True only when both items and specialItems are empty; checkRoundEnd uses this to decide that
     * the round is over.
     */
    public boolean isEmpty() {
        return items.isEmpty() && specialItems.isEmpty();
    }

    private void nextCatchStep(int index, List<SceneObject> catchQueue, RopeHook hook) {
        int nextIndex = index + 1;
        System.out.println("AAAA: " + nextIndex);

        processCatchQueue(catchQueue, hook, nextIndex);
    }

    /**
     * Queues the end of a pull on the hook: grants the caught object through finishCatch, waits 1
     * s, re-aims the hook, checks for round end and returns to ROTATION with the idle animation.
     * The round check comes after collectCaught, so the object just removed no longer counts. A
     * null hook does nothing.
     */
    public void endTurn(RopeHook hook) {
        if (hook == null) return;

        hook.addAction(Actions.sequence(
            Actions.run(() -> {
                finishCatch(hook);
            }),
            Actions.run(() -> {

            }),
            Actions.delay(1f),
            Actions.run(() -> {
                hook.randomizeRotation();
                hook.updateHookPosition();
            }),
            Actions.run(() -> {
                resolveRound(hook);
            }),
            Actions.run(() -> {
                hook.setState(RopeHook.HookState.ROTATION);
                hook.getAvatar().avatar.play("idle", true);
            }))
        );
    }

    /**
     * Flies amount gold icons from the hook to the header gold icon and runs applyHeaderBoost for
     * type 1.3 s after spawning them. Start and end points are read when this method is called.
     * Coin i waits 0.1 * i s and flies 1 s, so with amount 3 they land at 1.1, 1.2 and 1.3 s, the
     * last one as applyHeaderBoost fires. Each landing fires scaleGold on the HUD.
     */
    public void animateGoldScore(int amount, RopeHook hook, int type) {
        float startX = ActorUtils.getPosition(hook.getHook(), Align.bottomLeft).x;
        float startY = ActorUtils.getPosition(hook.getHook(), Align.bottomLeft).y;
        float endX = ActorUtils.getPosition(MainGame.getHud().find("header/scoreGr/icGold", Image.class), Align.bottomLeft).x;
        float endY = ActorUtils.getPosition(MainGame.getHud().find("header/scoreGr/icGold", Image.class), Align.bottomLeft).y;

        hook.addAction(
            Actions.sequence(
                Actions.run(() -> {
                    for (int i = 1; i <= amount; i++) {
                        Image img = ImageBuilder
                            .create()
                            .region("icon_gold")
                            .position(startX, startY)
                            .parent(MainGame.getHud())
                            .position(startX, startY)
                            .align(Align.bottomLeft)
                            .build();

                        img.addAction(
                            Actions.delay(0.1f * i,
                                Actions.sequence(
                                    CurveActions.curveTo(endX, endY, startX - 200, startY - 100, 1f, Align.bottomLeft, null),
                                    Actions.run(() -> {
                                        MainGame.getHud().fireEvent("headerEvent", "scaleGold", 0, null);
                                    }),
                                    Actions.removeActor()
                                )
                            )
                        );
                    }
                }),
                Actions.delay(1.3f),
                Actions.run(()->{
                    applyHeaderBoost(type,hook);
                })
            )
        );
    }
    /**
     * type is an item type. Types 7 to 9 pair with dictionary and types 11 and 13 with oil, the same
     * pairs getBonusValue uses. This only animates; the bonus is added in collectCaught.
     */
    private void applyHeaderBoost(int type, RopeHook hook) {
        if (type == 7 || type == 8 || type == 9) {
            if (MainGame.getSession().inventory.dictionary >= 1) {
                animateBoostGold(2, hook, MainGame.getHud().find("header/rockBoost/sprite", Actor.class));
            }
        } else if (type == 11 || type == 13) {
            if (MainGame.getSession().inventory.oil >= 1) {
                animateBoostGold(2, hook, MainGame.getHud().find("header/diamondBoost/sprite", Actor.class));
            }
        }
    }
    /**
     * Sends amount smaller coins from boostAct to the header gold icon while pulsing boostAct's
     * parent up by 0.2 and back over 0.6 s. Coin i starts after 0.15 * i s and flies 0.4 s, so two
     * coins land at 0.55 and 0.7 s. boostAct and its parent are used without a null check, so the
     * HUD path passed in must resolve.
     */
    public void animateBoostGold(int amount, RopeHook hook, Actor boostAct) {
        SoundPlayer.play("gstar2.mp3");
        float startX = ActorUtils.getPosition(boostAct, Align.bottomLeft).x;
        float startY = ActorUtils.getPosition(boostAct, Align.bottomLeft).y;
        float endX = ActorUtils.getPosition(MainGame.getHud().find("header/scoreGr/icGold", Image.class), Align.bottomLeft).x;
        float endY = ActorUtils.getPosition(MainGame.getHud().find("header/scoreGr/icGold", Image.class), Align.bottomLeft).y;

        boostAct.getParent().addAction(Actions.sequence(
            Actions.scaleBy(0.2f,0.2f,0.3f),
            Actions.scaleBy(-0.2f,-0.2f,0.3f)
        ));

        for (int i = 1; i <= amount; i++) {
            Image img = ImageBuilder
                .create()
                .region("icon_gold")
                .position(startX, startY)
                .scale(0.7f, 0.7f)
                .parent(MainGame.getHud())
                .position(startX, startY)
                .align(Align.bottomLeft)
                .build();

            img.addAction(
                Actions.delay(0.15f * i,
                    Actions.sequence(
                        CurveActions.curveTo(endX, endY, startX - 50, startY + 50, 0.4f, Align.bottomLeft, null),
                        Actions.run(() -> {
                            MainGame.getHud().fireEvent("headerEvent", "scaleGold", 0, null);
                        }),
                        Actions.removeActor()
                    )
                )
            );
        }
    }

    /**
     * Acts only while the hook is in MOVE and handles at most one hit per call: the first item in
     * list order that meets hookRect, otherwise the first such clover. A bomb (type 14) explodes
     * on contact and sends the hook to REWIND with nothing caught; any other item is marked dead,
     * its layer and weight go into GameConfig.caughtId and caughtWeight, and the hook enters
     * CATCH.
     */
    public void checkHookCollision(Rectangle hookRect, RopeHook hook) {
        if (hook.getState() != RopeHook.HookState.MOVE) return;

        for (int i = 0; i < items.size(); i++) {
            SceneObject item = items.get(i);
            if (item.hitsRect(hookRect)) {
                SoundPlayer.stop("WorkDown.mp3");
                SoundPlayer.loop("WorkUp.mp3");

                // The light-pull animation is used whenever power is held; otherwise objects with
                // weight 8 or more use the heavy pull.
                if(MainGame.getSession().inventory.power>0){
                    hook.getAvatar().avatar.play("keo_nhe",true);
                }else if (item.getWeight() >= 8.0f) {
                    hook.getAvatar().avatar.play("keo_nang",true);
                }else{
                    hook.getAvatar().avatar.play("keo_nhe",true);
                }
                int layer = item.getLayer();

                if (item.getType()==14) {
                    GameConfig.caughtId = layer;
                    onHookEvent(item,hook);
                    SoundPlayer.play("bomb.mp3");
                    BubbleZone bomb = (BubbleZone) item;
                    AnimatedActor effect = EffectFactory.builder().skeleton("bomb_effect").animation("animation").loop(false).parent(hook).position(bomb.getX(), bomb.getY()).align(Align.bottomLeft).build();

                    effect.addAction(Actions.delay(0.5f, Actions.removeActor()));

                    // The bomb leaves items before collectBombNeighbors runs, so it is not found
                    // as its own neighbour.
                    items.get(i).remove();
                    items.remove(i);

                    List<SceneObject> explodeQueue = new ArrayList<>();
                    collectBombNeighbors(bomb, explodeQueue);

                    if (!explodeQueue.isEmpty()) {
                        explodeChain(explodeQueue, hook);
                    } else {
                        // With no neighbouring bombs the round is checked here, since the bomb and
                        // the items its zone removed may have emptied both lists.
                        checkRoundEnd(hook);
                    }
                    hook.setState(RopeHook.HookState.REWIND);

                } else {
                    // A higher z-index draws the hook image above the caught item within their
                    // parents.
                    item.setZIndex(90);
                    hook.hookImage.setZIndex(1000);
                    // Type 1 objects run onActivate at the moment of contact.
                    if(item.getType()==1){
                        triggerItem(item);
                    }
                    GameConfig.caughtId = layer;
                    GameConfig.caughtWeight = item.getWeight();
                    hook.setState(RopeHook.HookState.CATCH);
                    item.setDead(true);
                    SoundPlayer.stop("WorkDown.mp3");
                    // playCatchSound looks the object up by layer, which works because the item is
                    // still in items at this point.
                    playCatchSound(layer);
                    SoundPlayer.loop("WorkUp.mp3");
                }
                // Returning here ends the scan after the first hit and keeps the loop index from
                // being used after the removal in the bomb branch.
                return;
            }
        }

        // Clovers are tested only when no item was hit in this call. The first overlapping clover
        // gets layer 100 and puts the hook in CATCH.
        for (int i = 0; i < specialItems.size(); i++) {
            CloverPickup item = specialItems.get(i);
            if (item.hitsRect(hookRect)) {
                // Clovers always get layer 100, and findById searches items first, so this lookup
                // relies on no entry in items having layer 100.
                int layer = 100;
                item.setLayer(layer);
                GameConfig.caughtId = layer;
                hook.setState(RopeHook.HookState.CATCH);
                item.setDead(true);
                playCatchSound(layer);
                break;
            }
        }
    }
    public void triggerItem(SceneObject item) {
        item.onActivate();
    }

    /**
     * Picks a sound from the object's type; types without a case, such as 14, play nothing. The id
     * must resolve through findById because the result is dereferenced directly.
     */
    public void playCatchSound(int id) {
        SceneObject caughtObj = findById(id);
        switch (caughtObj.getType()) {
            case 1:
            case 2:
            {
                SoundPlayer.play("CatchSmall.mp3");
                break;
            }
            case 3:
            case 4: {
                SoundPlayer.play("CatchLarge.mp3");
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
                SoundPlayer.playWithVolume("CatchStone.mp3", 2);
                break;
            }
            case 11:
            case 13: {
                SoundPlayer.play("catchm.mp3");
                break;
            }
            case 12: {
                SoundPlayer.play("bonus.mp3");
                break;
            }
        }
    }

    public void addItem(SceneObject item) {
        items.add(item);
    }

    public void addSpecialItem(CloverPickup item) {
        specialItems.add(item);
    }

    /**
     * Drops entries that are this very object, matched by identity rather than layer; the actor is
     * not detached here, which collectCaught does with caught.remove().
     */
    private void removeItemActor(Actor actor) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == actor) {
                items.remove(i);
            }
        }
    }

    /**
     * showItemResult runs first. For "ADD STRENGHT" and "DYNAMITE" it calls
     * floatingLabel.clearActions(), which cancels the rest of this sequence, so the label neither
     * moves nor fades. For any other text the label appears at once, rises 100 px in 0.3 s while
     * fading over 0.8 s, then after 0.5 s drops back 100 px so the next call starts from the same
     * place.
     */
    public void showFloatingText(RopeHook hook,String text) {
        hook.floatingLabel.addAction(Actions.sequence(
            Actions.run(() -> {
                showItemResult(text,hook);
            }),
            Actions.fadeIn(0),
            Actions.parallel(
                Actions.moveBy(0, 100, 0.3f),
                Actions.fadeOut(0.8f)
            ),
            Actions.delay(0.5f),
            Actions.moveBy(0, -100) // reset vị trí
        ));
    }

    /**
     * Only the plain-text branch makes the label visible and sets its text; the two named results
     * show an image instead and cancel the label's remaining actions.
     */
    private void showItemResult(String text,RopeHook hook) {
        if (text.equals("ADD STRENGHT")) {
            showBooster("booster3",hook);
            hook.getAvatar().avatar.playThen("strong", "idle", true);
            hook.getAvatar().powerup.setVisible(true);
            hook.floatingLabel.clearActions();
        } else if (text.equals("DYNAMITE")) {
            // The image starts 100 px below the label's top-left corner, the same spot showBooster
            // uses.
            float start_x = ActorUtils.getPosition(hook.floatingLabel, Align.topLeft).x;
            float start_y = ActorUtils.getPosition(hook.floatingLabel, Align.topLeft).y - 100;

            float end_x = ActorUtils.getPosition(MainGame.getHud().find("header/dynamite", Image.class), Align.bottomLeft).x;
            float end_y = ActorUtils.getPosition(MainGame.getHud().find("header/dynamite", Image.class), Align.bottomLeft).y;

            Image img = ImageBuilder
                .create()
                .region("dynamite")
                .position(start_x,start_y)
                .align(Align.bottomLeft)
                .parent(MainGame.getHud())
                .build();
            // The dynamite count rises only when the image reaches the HUD icon 0.5 s later, and
            // is saved at that moment.
            img.addAction(Actions.sequence(
                Actions.moveTo(end_x,end_y,0.5f),
                Actions.run(()->{
                    MainGame.getSession().inventory.dynamite++;
                    MainGame.saveSession();
                    MainGame.getHud().fireEvent("headerEvent", "addDynamite", 1, null);
                }),
                Actions.removeActor()
            ));
            hook.floatingLabel.clearActions();
        } else {
            hook.getAvatar().avatar.play("idle", true);
            hook.floatingLabel.setVisible(true);
            hook.floatingLabel.setText(text);
        }
    }

    /**
     * Callers pass an item type here (collectCaught uses getType()), not a layer. Types 11 and 13
     * add oilBonus while oil is held. Types 7 to 9 add dictionaryBonus while dictionary is
     * held, and otherwise fall through to 0.
     */
    public int getBonusValue(int type) {
        switch (type) {
            case 11:
            case 13:
                if (MainGame.getSession().inventory.oil > 0) {
                    return GameConfig.oilBonus;
                }
                return 0;
            case 7:
            case 8:
            case 9:
                if (MainGame.getSession().inventory.dictionary > 0) {
                    return GameConfig.dictionaryBonus;
                }
        }
        return 0;
    }

    /**
     * Returns GameConfig.powerBonus while any power is held, otherwise 0; clover variant 1 sets
     * power to 1 and checkRoundEnd sets it back to 0.
     */
    public int getPowerBonus() {
        if (MainGame.getSession().inventory.power > 0) {
            return GameConfig.powerBonus;
        }
        return 0;
    }

    /**
     * Grants the object whose layer is in GameConfig.caughtId. A type-12 clover gives a reward
     * chosen by its variant, and any other type except 14 gives its points plus getBonusValue and
     * a coin flight; then the object is detached, dropped from items and the hook set to NONE. If
     * no entry has that layer, nothing happens and the hook state is left as it was. Type 14
     * returns early with no points, removal or state change.
     */
    public void collectCaught(RopeHook hook) {
        SoundPlayer.stop("WorkUp.mp3");

        if (findById(GameConfig.caughtId) != null) {

            if(findById(GameConfig.caughtId).getType()==6){
                hook.addAction(Actions.sequence(
                    Actions.run(()->{
                    })));

            }else if(findById(GameConfig.caughtId).getType()==7){
                hook.addAction(Actions.sequence(
                    Actions.run(()->{
                    })));
            }else{
                hook.addAction(Actions.sequence(
                    Actions.run(()->{
                    }),
                    Actions.delay(0.5f),
                    Actions.run(()->{
                    }))
                );
            }

            findById(GameConfig.caughtId).clear();
            Actor caught = findById(GameConfig.caughtId);

            int type = findById(GameConfig.caughtId).getType();
            if(type==14) return;
            if (type == 12) {
                CloverPickup catchItem = (CloverPickup) findById(GameConfig.caughtId);

                // Every sound stops before the clover's own sound plays.
                SoundPlayer.stopAll();
                int result = catchItem.getVariant();

                // The variant decides what the pickup grants
                switch (result) {
                    case 0:
                        catchItem.setWeight(8);
                        int coins = 0;

                        // rollBonus runs before getPoints is read for the total below.
                        catchItem.rollBonus();

                        // Example: with 50 points on the clover and a leaf held, totalPoint is 50
                        // + GameConfig.leafBonus, and 3 coins fly from the clover boost icon.
                        if (MainGame.getSession().inventory.leaf > 0) {
                            coins += GameConfig.leafBonus;
                            animateBoostGold(3,hook,MainGame.getHud().find("header/cloverBoost/sprite", Actor.class));
                        }
                        int totalPoint = coins+catchItem.getPoints();
                        MainGame.getHud().fireEvent("headerEvent", "point",totalPoint,null);
                        showFloatingText(hook,"[GREEN]+" + totalPoint);
                        // Two money sounds play, 0.1 s and 0.2 s after this action starts.
                        hook.addAction(Actions.repeat(2, Actions.delay(0.1f, Actions.run(() -> {
                            SoundPlayer.play("addmoney.mp3");
                        }))));

                        break;

                    case 1:
                        SoundPlayer.play("powerup.mp3");
                        showFloatingText(hook,"ADD STRENGHT");

                        // Power is set to 1 rather than incremented, so repeated strength clovers
                        // do not stack.
                        MainGame.getSession().inventory.power = 1;
                        MainGame.saveSession();

                        break;

                    case 2:
                        SoundPlayer.play("bonus.mp3");
                        // The dynamite itself is added by showItemResult when its image reaches
                        // the HUD.
                        showFloatingText(hook,"DYNAMITE");

                        break;

                    case 3:
                        SoundPlayer.play("bonus.mp3");
                        // The HUD event fires only when oil was not already held; the count is
                        // then fixed at 1.
                        if (MainGame.getSession().inventory.oil <= 0 ) {
                            MainGame.getHud().fireEvent("headerEvent", "oil",0,null);
                        }
                        MainGame.getSession().inventory.oil = 1;
                        showBooster("booster4",hook);
                        break;

                    case 4:
                        SoundPlayer.play("bonus.mp3");
                        if (MainGame.getSession().inventory.dictionary <= 0) {
                            MainGame.getHud().fireEvent("headerEvent", "rock",0,null);
                        }
                        MainGame.getSession().inventory.dictionary = 1;
                        showBooster("booster2",hook);

                        break;
                }
                // Every variant, including values without a case, removes the clover from
                // specialItems.
                specialItems.remove(catchItem);
            } else {
                AnimationFactory.obtain("fireball_boom.p").spawn(hook.getHook(), hook.getHook().getWidth()/2, hook.getHook().getHeight()/2)
                    .setScale(1);

                String color = "[RED]";
                // Types 1 to 4, 11 and 13 show their score in green; all other types show it in
                // red.
                if (type == 1 || type == 2 || type == 3 || type == 4 || type == 11 || type == 13) {
                    color = "[GREEN]";
                }
                int coins = 3;
                if (type == 4 || type == 13) {
                    coins = 4;
                }
                // Example: a type-13 object worth 200 points with oil held sends 200 +
                // GameConfig.oilBonus. Types 4 and 13 fly 4 coins, the others 3.
                int points = findById(GameConfig.caughtId).getPoints() + getBonusValue(type);
                animateGoldScore(coins, hook,type);
                MainGame.getHud().fireEvent("headerEvent", "point",points,null);
                hook.addAction(Actions.repeat(2, Actions.delay(0.1f, Actions.run(() -> {
                    SoundPlayer.play("addmoney.mp3");
                }))));
                showFloatingText(hook, color + "+" + points);
            }

            // For a clover, removeItemActor finds nothing, as it was already taken out of
            // specialItems above.
            caught.remove();
            removeItemActor(caught);
            // NONE lasts until endTurn's final step sets ROTATION.
            hook.setState(RopeHook.HookState.NONE);
        }
    }

    /**
     * Does nothing until items and specialItems are both empty. A win stores hook.score as
     * curPoint, plays the win sound and sets won, but only if the round is not already marked
     * finished; a loss fires the HUD loss event and sets finished. Each branch that runs zeroes
     * power, dictionary, oil and leaf and saves; the dynamite count carries over.
     */
    private void checkRoundEnd(RopeHook hook) {
        if (isEmpty()) {
            if (isWon(hook)) {
                if(!hook.finished){
                    MainGame.getSession().playData.curPoint = hook.score;
                    MainGame.getSession().inventory.power = 0;
                    MainGame.getSession().inventory.dictionary = 0;
                    MainGame.getSession().inventory.oil = 0;
                    MainGame.getSession().inventory.leaf = 0;
                    MainGame.saveSession();
                    SoundPlayer.play("win.mp3");
                    hook.won = true;
                }
            } else {
                MainGame.getHud().fireEvent("looseEvent", "show",0,null);
                hook.finished = true;
                MainGame.getSession().inventory.power = 0;
                MainGame.getSession().inventory.dictionary = 0;
                MainGame.getSession().inventory.oil = 0;
                MainGame.getSession().inventory.leaf = 0;
                MainGame.saveSession();
            }
        }
    }

    /**
     * Runs only while something is caught, at least one dynamite is held and the caught object's y
     * is 10 or more. The HUD dynamite button is disabled until detonateDynamite enables it again.
     * The avatar plays its throw animation, the dynamite leaves 0.3 s later, and the bomb sound
     * plays right at launch, before the 0.3 s flight lands.
     */
    public void tryThrowDynamite(RopeHook hook) {
        if (hook.getState() == RopeHook.HookState.CATCH) {
            SceneObject item = HookController.getInstance().findById(GameConfig.caughtId);
            if (MainGame.getSession().inventory.dynamite > 0) {
                if (item.getY() >= 10) {
                    MainGame.getHud().find("header/dynamite", Image.class).setTouchable(Touchable.disabled);
                    hook.getAvatar().addAction(Actions.sequence(
                        Actions.run(()->{
                            hook.getAvatar().avatar.play("nembom",false);
                        }),
                        Actions.delay(0.3f,Actions.run(()->{
                            throwDynamite(item,hook);
                        })),
                        Actions.run(()->{
                            SoundPlayer.play("bomb.mp3");
                        })
                    ));
                }
            }
        }
    }

    /**
     * Flies a half-scale dynamite image from just below the avatar's top-left corner to the item's
     * horizontal center at its bottom edge over 0.3 s, then detonates there; a null item does
     * nothing.
     */
    private void throwDynamite(SceneObject item, RopeHook hook) {
        if (item != null) {
            float start_x = ActorUtils.getPosition(hook.getAvatar(), Align.topLeft).x;
            float start_y = ActorUtils.getPosition(hook.getAvatar(), Align.topLeft).y;

            float end_x = ActorUtils.getPosition(item, Align.center).x;
            float end_y = ActorUtils.getPosition(item, Align.bottomLeft).y;

            Image img = ImageBuilder
                .create()
                .region("dynamite")
                .scale(0.5f, 0.5f)
                .position(start_x, start_y - hook.getAvatar().getHeight() / 2)
                .align(Align.bottomLeft)
                .parent(Layer.sprite.getGroup())
                .build();

            img.addAction(Actions.sequence(
                Actions.moveTo(end_x, end_y, 0.3f),
                Actions.run(() -> {
                    detonateDynamite(item,hook);
                }),
                Actions.removeActor()
            ));
        }
    }

    /**
     * Destroys item in place of a catch: type 12 leaves specialItems, anything else leaves items,
     * and the hook goes to REWIND. One dynamite is spent and saved before checkRoundEnd, so
     * clearing the last object can end the round. The HUD button is enabled again and addDynamite
     * fires with 0, where showItemResult sends 1 on a gain.
     */
    private void detonateDynamite(SceneObject item, RopeHook hook) {
        AnimationFactory.obtain("bombparticle.p").spawn(LayerUtil.getGroup(Layer.top), ActorUtils.getPosition(item, Align.center).x, ActorUtils.getPosition(item, Align.bottomLeft).y).setScale(1);
        if (item.getType()==12){
            specialItems.remove(item);
        }else{
            getItems().remove(item);
        }
        item.remove();

        hook.setState(RopeHook.HookState.REWIND);

        MainGame.getSession().inventory.dynamite--;
        MainGame.saveSession();
        checkRoundEnd(hook);

        MainGame.getHud().find("header/dynamite", Image.class).setTouchable(Touchable.enabled);
        MainGame.getHud().fireEvent("headerEvent", "addDynamite",0,null);
    }

    /**
     * won is sticky: once set, later calls return true without comparing scores. Example: a score
     * of 650 against a targetScore of 600 sets won and returns true; 590 returns false and leaves
     * won unset.
     */
    public boolean isWon(RopeHook hook) {
        if (hook.won) {
            return true;
        }
        if (hook.score >= hook.targetScore) {
            System.out.println("WIN");
            hook.won = true;
            return true;
        } else {
            System.out.println("NOT WIN");
            return false;
        }
    }
}
