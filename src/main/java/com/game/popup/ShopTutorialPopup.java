/*
 * Shows a one-item shop scene that hands the player a free booster during the tutorial. The
 * constructor sizes the popup to the layer, registers it as "shoptut" and as the
 * "shopTutorialPopUp" listener, and adds only the shop background. "show" receives a booster key,
 * grants it in the session inventory and builds the dialogue, mascot, counter, item image and a
 * "Free" button whose click comes back as "play". "play" hides the mascot, fades the popup out,
 * then hides it and fires "show" to "winEvent", so the win screen follows the tutorial.
 */
package com.game.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.LayerUtil;
import com.core.utils.hud.event.GameEventListener;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.game.MainGame;
import com.game.config.ItemHelpText;
import com.game.actor.SeaNpc;
import com.game.action.DialogueFactory;

public class ShopTutorialPopup extends Toast implements GameEventListener {


    /**
     * Mascot created by setupBooster; "play" hides it, so "show" must have run before "play".
     */
    SeaNpc mascot;
    HudGroup messageLabel;

    public ShopTutorialPopup() {
        this.setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        this.setPosition(0, 0, Align.bottomLeft);
        this.setVisible(false);
        this.setOrigin(Align.center);
        MainGame.instance.getHud().registerListener("shopTutorialPopUp", this);
        MainGame.instance.getHud().registerActor("shoptut", this);


        // Only the background is built here; every other child is added in setupBooster on each
        // "show".
        ImageBuilder.create().region("background_shop").position(0, 0).align(Align.center).parent(this).build();
    }

    /**
     * Maps the key to its help text and grant: booster1, 2, 4 and 5 set their count to 1, while
     * booster3 and booster6 add 1 to power and time. Then it adds the dialogue, mascot, counter
     * bar, item image and "Free" button to the popup and saves the session.
     */
    private void setupBooster(String item) {
        final String itemInfo;
        switch (item) {
            case "booster1":
                itemInfo = ItemHelpText.luckyCloverText;

                MainGame.getSession().inventory.leaf = 1;

                break;
            case "booster2":
                itemInfo = ItemHelpText.rockDictionaryText;

                MainGame.getSession().inventory.dictionary = 1;

                break;
            case "booster3":
                itemInfo = ItemHelpText.powerPotionText;

                MainGame.getSession().inventory.power += 1;
                break;
            case "booster4":
                itemInfo = ItemHelpText.shinyOilText;

                MainGame.getSession().inventory.oil = 1;
                break;
            case "booster5":
                itemInfo = ItemHelpText.digUpWarningText;

                MainGame.getSession().inventory.dynamite = 1;
                break;
            case "booster6":
                itemInfo = ItemHelpText.clockText;
                MainGame.getSession().inventory.time += 1;
                break;
            default:
                // Any other key grants nothing and shows the fixed text "ABC".
                itemInfo = "ABC";
        }


        // Dialogue text is prefixed with a black colour markup tag.
        this.addActor(messageLabel = DialogueFactory.createDialogue(500, 250, "[BLACK]" + itemInfo, 600, 600));

        this.addActor(mascot = new SeaNpc(0, 0));
        mascot.setPosition(950, 150);


        ImageBuilder.create().region("shop_counterbar").position(0, 0).align(Align.bottom | Align.center).parent(this).build();
        // Starts with the booster1 region; "show" swaps in the drawable for the key it received.
        ImageBuilder.create().region("booster1").position(0, 180).align(Align.bottom | Align.center).parent(this).name("item").build();
        ButtonBuilder.create()
                .background("shop_priceboard")
                .label("Free", "GOLDMINE60_BLACK", 0, 7, Align.center)
                .labelScale(0.55f)
                .position(0, 100).align(Align.bottom | Align.center).parent(this).name("buyBtn").build();

        // Bound after the button is built, since the path "shoptut/buyBtn" must resolve.
        MainGame.instance.getHud().bindClick("shoptut/buyBtn", "shopTutorialPopUp", "play", 0, null);

        // Saves the inventory grant above.
        MainGame.saveSession();


    }

    private void hidePopup() {
        setVisible(false);
        // Hands control to the win popup once this one is hidden.
        MainGame.instance.getHud().fireEvent("winEvent", "show", 0, null);
    }

    @Override
    public void onEvent(Actor actor, String event, int type, Object data) {
        switch (event) {
            case "show":
                // "play" faded the popup out.
                getColor().a = 1;
                setVisible(true);
                // data must be a String; it serves both as the booster key and as the region name
                // for the item image.
                String item = (String) data;
                setupBooster(item);
                // A temporary image is built only to borrow its drawable for the existing "item"
                // image.
                find("item", Image.class).setDrawable(
                        com.core.utils.hud.builder.ImageBuilder.create().region(item).build().getDrawable()
                );


                break;

            case "play":
                // The "unlockItem" group is optional; it is hidden only if the HUD has one.
                HudGroup unlock = MainGame.instance.getHud().find("unlockItem", HudGroup.class);
                if(unlock != null){
                    unlock.setVisible(false);
                }

                mascot.setVisible(false);


                // Fades out over 0.2 seconds, then hides the popup and shows the win screen;
                // "show" restores alpha on the next use.
                this.addAction(Actions.sequence(
                        Actions.fadeOut(0.2f),
                        Actions.run(() -> hidePopup())
                ));

                break;


        }
    }
}
