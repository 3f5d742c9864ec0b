/*
 * Pre-level shop that lays out 4 or 5 random boosters on a counter, along with the level number,
 * coin and gold counters and a mascot. Tapping an item's sprite ("click") reveals its buy options
 * and a dialogue, and makes the item bob. "buy" spends gold (playData.startPoint) and "watchAd"
 * grants the item after a rewarded video; both add it to the session inventory, save, and remove
 * the item's group. "play" picks the mascot's reaction from whether anything was obtained, then
 * switches to GameScreen after one second. soldIds links populateItems, which fills it, to
 * highlightItem, which walks it to reset every item.
 */
package com.game.popup;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudLabel;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.actor.SeaNpc;
import com.game.data.Booster;
import com.game.screen.GameScreen;

public class ShopScreen extends Toast implements GameEventListener {
    SeaNpc mascot;
    /**
     * Set by a gold purchase or a successful ad reward. It is read only by "play" to choose
     * between the angry and the cheering animation.
     */
    boolean purchased = false;
    /**
     * Number of counter slots. MathUtils.random(4,5) includes both bounds, so the value is 4 or 5.
     */
    int shopSlots;
    /**
     * Booster indices for which a "shop_item_<index>" group was built, in slot order.
     */
    Array<Integer> soldIds;

    public ShopScreen(){
        MainGame.getHud().registerActor("shop", this);
        MainGame.getHud().registerListener("shopEvent", this);
        setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        shopSlots = MathUtils.random(4,5);
        soldIds = new Array<>();
        // background layer
        ImageBuilder.create().region("background_shop").position(0,0).align(1).parent(this).build();
        ImageBuilder.create().region("shop_header").position(0,0).align(3).parent(this).build();
        LabelBuilder.create().font("GOLDMINE40_BOLD").text("LEVEL "+MainGame.getSession().playData.curLv).position(0, 35).align(3).parent(this).build();
        // The coin board has no name, so it keeps the inventory.coin value read here; only
        // "goldPanel" is rewritten after purchases.
        ButtonBuilder.create().background("board_item").label(MainGame.getSession().inventory.coin+"","GOLDMINE40_BOLD",20,5,1).labelScale(0.6f).position(40,20).align(10).parent(this).build();
        ImageBuilder.create().region("icon_cash").position(30,15).align(10).touchable(false).parent(this).build();
        // Gold is playData.startPoint, the amount "buy" checks and subtracts.
        ButtonBuilder.create().background("board_item").label(MainGame.getSession().playData.startPoint+"","GOLDMINE40_BOLD",20,5,1).labelScale(0.6f).position(40,120).align(10).parent(this).name("goldPanel").build();
        ImageBuilder.create().region("icon_gold").position(30,130).align(10).touchable(false).parent(this).build();
        ButtonBuilder.create().background("btn_play_2").position(20,20).align(18).parent(this).name("playBtn").build();

        // The dialogue image and label stay hidden until the first "click", which also replaces
        // the label text with the tapped booster's icon field.
        ImageBuilder.create().region("dialoguelog").position(0,200).align(1).parent(this).name("dialogue").visible(false).build();
        LabelBuilder.create().font("GOLDMINE40_BLACK").fontScale(0.7f).wrap(true, 600f).text("[BLACK]When you dig up something you don't want, tap on [RED]the bomb[] you have to destroy it")
                .size(652,244).position(-20,200).align(1).name("dialogueLabel").visible(false).parent(this).build();
        addActor(mascot = new SeaNpc(40,250));
        mascot.setPosition(LayerUtil.getWidth()-200,270);

        // The counter bar is added after the mascot and before populateItems, so it is drawn above
        // the mascot and beneath the items.
        ImageBuilder.create().region("shop_counterbar").position(0,100).align(5).parent(this).build();
        populateItems();

        MainGame.getHud().bindClick("shop/playBtn","shopEvent","play",0,null);
    }

    @Override
    public void onEvent(Actor ta, String event, int param, Object delta) {
        switch (event){
            case "play":
                if(!purchased){
                    mascot.animation.play("angry2", false);
                }else{
                    mascot.animation.play("cheereup", false);
                }
                // The switch waits one second on the HUD so the mascot's reaction can play. The
                // HUD is reset and the layers cleared before the new GameScreen is created.
                MainGame.getHud().addAction(Actions.delay(1, Actions.run(()->{
                    MainGame.getHud().reset();
                    LayerUtil.clearAll();
                    MainGame.instance.setScreen(new GameScreen());
                })));
                break;
            case "click":
                SoundPlayer.play("taptap.mp3");
                // The null check covers the last slot, which is built with only a sprite and an ad
                // button.
                find("shop_item_"+param+"/watchAd", HudLabel.class).setVisible(true);
                if(find("shop_item_"+param+"/price", HudLabel.class)!=null){
                    find("shop_item_"+param+"/price", HudLabel.class).setVisible(true);
                    find("shop_item_"+param+"/gold", Image.class).setVisible(true);
                }
                find("dialogue", Image.class).setVisible(true);
                Label label = find("dialogueLabel", Label.class);
                label.setText(Booster.boosters.get(param).icon);
                label.setVisible(true);
                // highlightItem resets every sprite's position and clears its actions. That is why
                // it runs before the bob below is added: calling it afterwards would wipe the new
                // bob.
                highlightItem(param);
                // The sprite rises 10 px over 0.75 s and drops back over 0.75 s, a 1.5 s loop that
                // lasts until the next click clears it.
                find("shop_item_"+param+"/sprite", Actor.class).addAction(Actions.forever(Actions.sequence(
                        Actions.moveBy(0, 10, 0.75f),
                        Actions.moveBy(0, -10, 0.75f)
                )));
                break;
            case "buy":
                Booster booster = Booster.boosters.get(param);
                // Example: with 500 gold and a price of 300 the purchase goes through and leaves
                // 200; with 250 gold only the toast shows and nothing changes.
                if(MainGame.getSession().playData.startPoint>=booster.price){
                    SoundPlayer.play("tileBuy.mp3");
                    MainGame.getSession().playData.startPoint-=booster.price;
                    System.out.println("PRICE: "+booster.price);
                    refreshGold();
                    System.out.println("int param: "+param);
                    // param is the booster index bound in populateItems. Dynamite stacks by
                    // incrementing; indices 2 to 6 set their field to 1, so obtaining one of them
                    // twice still leaves 1.
                    switch (param){
                        case 1:
                            MainGame.getSession().inventory.dynamite++;
                            break;
                        case 2:
                            MainGame.getSession().inventory.leaf = 1;
                            break;
                        case 3:
                            MainGame.getSession().inventory.dictionary = 1;
                            break;
                        case 4:
                            MainGame.getSession().inventory.power = 1;
                            break;
                        case 5:
                            MainGame.getSession().inventory.oil = 1;
                            break;
                        case 6:
                            MainGame.getSession().inventory.time = 1;
                            break;
                    }
                    MainGame.saveSession();
                    // Removing the group drops its sprite, price board and ad button together, so
                    // the item cannot be tapped again.
                    find("shop_item_"+param, Actor.class).remove();
                    mascot.animation.playThen("happy", "idle", true);
                    purchased = true;
                }else{
                    Toast.showToast("NOT ENOUGH GOLD");
                }
                refreshGold();
                break;
            case "watchAd":
                // Returning here ends onEvent before any ad is requested, so nothing is granted.
                if(!MainGame.getPlatform().isRewardedReady()){
                    Toast.showToast("VIDEO IS NOT READY");
                    return;
                }
                // The item is granted in the callback, and only when the ad reports success.
                MainGame.getPlatform().showRewardedAd((success)-> {
                    rewardItem(param, success);
                });
                break;
        }
    }

    /**
     * Grants the same inventory change as "buy" but spends no gold, and logs a "videoads" event
     * tagged with type "shop". A failed ad changes nothing. It also sets purchased, so the mascot
     * cheers on "play".
     */
    private void rewardItem(int param, boolean success) {
        if(success){
            ObjectMap<String, Object> data = new ObjectMap<>();
            data.put("type", "shop");
            MainGame.getPlatform().logEventWithParams("videoads", data);
            mascot.animation.playThen("happy", "idle", true);
            purchased = true;
            switch (param){
                case 1:
                    MainGame.getSession().inventory.dynamite++;
                    break;
                case 2:
                    MainGame.getSession().inventory.leaf = 1;
                    break;
                case 3:
                    MainGame.getSession().inventory.dictionary = 1;
                    break;
                case 4:
                    MainGame.getSession().inventory.power = 1;
                    break;
                case 5:
                    MainGame.getSession().inventory.oil = 1;
                    break;
                case 6:
                    MainGame.getSession().inventory.time = 1;
                    break;
            }
            MainGame.saveSession();
            find("shop_item_"+param, Actor.class).remove();
        }
    }

    /**
     * For each slot i from 1 to shopSlots, picks a booster not yet shown and builds its group at x
     * = (i-1)*220+70, which gives 70, 290, 510, 730 and, with 5 slots, 950. Sprite taps are bound
     * to "click", price boards to "buy" and ad buttons to "watchAd", each with the booster index
     * as param.
     */
    public void populateItems(){

        for(int i=1; i<=shopSlots; i++){

            Booster booster = Booster.boosters.get(Booster.randomIndex());
            // addIfAbsent returns true when the index is already listed, so the loop keeps drawing
            // until it gets an index it can record.
            while(addIfAbsent(booster.index)){
                booster = Booster.boosters.get(Booster.randomIndex());
            }

            if(i<shopSlots) {
                GroupBuilder.create().size(300, 300).position((i - 1) * 220 + 70, 60).align(9).
                        children(
                                ImageBuilder.create().region(booster.assetName).position(-0, -0).align(5).name("sprite"),
                                ButtonBuilder.create().background("shop_priceboard").label(booster.price + "", "GOLDMINE40_BOLD", 10, 5, 1).labelScale(0.6f).position(-5, -140).align(5).name("price").visible(false),
                                ImageBuilder.create().region("icon_gold").scale(0.9f, 0.9f).position(-55, -145).align(5).touchable(false).visible(false).name("gold"),
                                ButtonBuilder.create().background("btn_watchads").position(-5, -70).align(5).visible(false).name("watchAd")
                        ).parent(this).name("shop_item_" + booster.index).build();
            }else{
                // the last slot has no price board and can only be taken by watching an ad
                GroupBuilder.create().size(300, 300).position((i - 1) * 220 + 70, 60).align(9).
                        children(
                                ImageBuilder.create().region(booster.assetName).position(-0, -0).align(5).name("sprite"),
                                ButtonBuilder.create().background("btn_watchads").position(-5, -70).align(5).name("watchAd").visible(false)
                        ).parent(this).name("shop_item_" + booster.index).build();
            }

            // Binding with the booster index rather than the slot number means every handler
            // addresses the item as "shop_item_<index>".
            MainGame.getHud().bindClick("shop/shop_item_"+booster.index+"/sprite","shopEvent", "click", booster.index, null);
            MainGame.getHud().bindClick("shop/shop_item_"+booster.index+"/price","shopEvent", "buy", booster.index, null);
            MainGame.getHud().bindClick("shop/shop_item_"+booster.index+"/watchAd","shopEvent", "watchAd", booster.index, null);
        }
    }

    /**
     * Returns true without changing the list when index is already present; otherwise it appends
     * index and returns false. The == between the Integer element and the int unboxes, so values
     * are compared.
     */
    public boolean addIfAbsent(int index){
        System.out.println("ABBC");
        for(int j=0; j<soldIds.size; j++){
            if(soldIds.get(j)==index) return true;
        }
        soldIds.add(index);
        return false;
    }

    /**
     * Rewrites the gold panel from playData.startPoint and saves the session.
     */
    public void refreshGold(){
        find("goldPanel", HudLabel.class).setText(MainGame.getSession().playData.startPoint+"");
        MainGame.saveSession();
    }

    /**
     * Moves every listed item's sprite back to y 0 and stops its bob. For every item except index
     * it also hides the ad button and, where they exist, the price board and gold icon. The tapped
     * item keeps whatever "click" revealed.
     */
    public void highlightItem(int index){
        for(int j=0; j<soldIds.size; j++) {
            find("shop_item_"+soldIds.get(j)+"/sprite", Actor.class).setY(0);
            find("shop_item_"+soldIds.get(j)+"/sprite", Actor.class).clearActions();
            if(!(soldIds.get(j)==index)) {
                find("shop_item_" + soldIds.get(j) + "/watchAd", HudLabel.class).setVisible(false);
                if (find("shop_item_" + soldIds.get(j) + "/price", HudLabel.class) != null) {
                    find("shop_item_" + soldIds.get(j) + "/price", HudLabel.class).setVisible(false);
                    find("shop_item_" + soldIds.get(j) + "/gold", Image.class).setVisible(false);
                }
            }
        }
    }
}
