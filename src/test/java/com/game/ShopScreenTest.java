/*
 * Opens the shop before level 7 with too little gold, then buys one booster with gold and takes
 * another for an ad, checking the inventory, the gold and the ad banner. Slots are the shop's
 * children whose names start with shop_item_, with the booster number after that prefix. The first
 * slot is bought and the last is taken free, and playing on must keep level 7 and hide the banner.
 */
package com.game;

import static org.junit.Assert.*;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.utils.Array;
import com.core.model.composite.Inventory;
import com.core.model.composite.PlayData;
import com.game.data.Booster;
import com.game.screen.GameScreen;
import com.game.screen.ShopScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest extends LevelPlay {
    /**
     * Maps booster numbers 1 to 6 to the inventory counts in this order. 0 gives 0, and anything
     * above 6 throws ArrayIndexOutOfBoundsException.
     */
    static int held(int booster) {
        Inventory v = MainGame.getSession().inventory;
        return new int[] {0, v.dynamite, v.leaf, v.dictionary, v.power, v.oil, v.time}[booster];
    }

    @Test
    public void boostersBoughtWithGoldOrAnAdGoToTheNextLevel() throws Exception {
        Inventory inv = MainGame.getSession().inventory;
        // Starting every booster at 0 means any later count of 1 comes from this visit alone.
        inv.dynamite = inv.leaf = inv.dictionary = inv.power = inv.oil = inv.time = 0;
        PlayData play = MainGame.getSession().playData;
        MainGame.getSession().profile.tutorialLv = 6;
        play.curLv = 7;
        play.startPoint = 45;
        MainGame.instance.setScreen(new ShopScreen());
        host.frames(2);
        View banner = host.activity.adManager.bannerContainer;
        assertEquals(View.VISIBLE, banner.getVisibility());

        Group shop = MainGame.getHud().find("shop", Group.class);
        Array<Group> slots = new Array<>();
        for (Actor a : shop.getChildren())
            if (a.getName() != null && a.getName().startsWith("shop_item_")) slots.add((Group) a);
        assertTrue(slots.size == 4 || slots.size == 5);
        // findActor returns the first match, so getting each slot back by its name shows the names
        // are unique.
        for (Group g : slots) assertSame(g, shop.findActor(g.getName()));
        Group first = slots.first(), last = slots.peek();
        // shop_item_ is 10 characters long, so "shop_item_3" parses to 3.
        int bought = Integer.parseInt(first.getName().substring(10)), free = Integer.parseInt(last.getName().substring(10));

        host.tap(first.findActor("sprite"));
        assertEquals(Booster.boosters.get(bought).icon, text(shop.findActor("dialogueLabel")));
        assertTrue(first.findActor("price").isVisible() && first.findActor("watchAd").isVisible());
        host.tap(first.findActor("price"));
        assertEquals("NOT ENOUGH GOLD", toast());
        // A refused purchase leaves the slot in the shop.
        assertSame(shop, first.getParent());

        play.startPoint = 1000;
        host.tap(first.findActor("price"));
        int gold = 1000 - Booster.boosters.get(bought).price;
        assertEquals("" + gold, text(shop.findActor("goldPanel"), 1));
        assertEquals(1, held(bought));
        assertNull(first.getParent());

        host.tap(last.findActor("sprite"));
        host.tap(last.findActor("watchAd"));
        host.frames(1);
        assertEquals(1, held(free));
        assertEquals(gold, play.startPoint);
        assertNull(last.getParent());

        host.tap(find("shop/playBtn"));
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 120);
        assertEquals(7, play.curLv);
        // Both counts must be exactly 1. The slot names are unique, so these are two different
        // boosters.
        assertEquals(1, held(bought) * held(free));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
