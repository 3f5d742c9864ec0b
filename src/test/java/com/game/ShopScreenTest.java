package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.core.model.composite.Inventory;
import com.core.utils.hud.HudLabel;
import com.game.data.Booster;
import com.game.screen.GameScreen;
import com.game.screen.ShopScreen;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest {
    static int held(int booster) {
        Inventory v = MainGame.getSession().inventory;
        return new int[] {0, v.dynamite, v.leaf, v.dictionary, v.power, v.oil, v.time}[booster];
    }

    static String toast() {
        return ((Group) MainGame.getHud().getChildren().peek()).<Label>findActor("title").getText().toString();
    }

    @Test
    public void boostersAreBoughtWithTheGoldShownOrForAnAdAndPlayTakesThemToTheNextLevel() throws Exception {
        GameHost host = new GameHost().start();
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
        Inventory inv = MainGame.getSession().inventory;
        inv.dynamite = inv.leaf = inv.dictionary = inv.power = inv.oil = inv.time = 0;
        MainGame.getSession().profile.tutorialLv = 6;
        MainGame.getSession().playData.curLv = 7;
        MainGame.getSession().playData.startPoint = 45;
        MainGame.instance.switchScreen(new ShopScreen());
        host.frames(2);
        assertEquals(View.VISIBLE, host.activity.adManager.bannerContainer.getVisibility());

        Group shop = MainGame.getHud().find("shop", Group.class);
        Array<Group> slots = new Array<>();
        for (Actor a : shop.getChildren())
            if (a.getName() != null && a.getName().startsWith("shop_item_")) slots.add((Group) a);
        assertTrue(slots.size == 4 || slots.size == 5);
        Group first = slots.first(), last = slots.peek();
        int bought = Integer.parseInt(first.getName().substring(10)), free = Integer.parseInt(last.getName().substring(10));

        host.tap(first.findActor("sprite"));
        assertEquals(Booster.boosters.get(bought).icon, shop.<Label>findActor("dialogueLabel").getText().toString());
        assertTrue(first.findActor("price").isVisible() && first.findActor("watchAd").isVisible());
        host.tap(first.findActor("price"));
        assertEquals("NOT ENOUGH GOLD", toast());
        assertEquals(0, held(bought));
        assertSame(shop, first.getParent());

        MainGame.getSession().playData.startPoint = 1000;
        host.tap(first.findActor("price"));
        assertEquals(1000 - Booster.boosters.get(bought).price, MainGame.getSession().playData.startPoint);
        assertEquals("" + MainGame.getSession().playData.startPoint, ((Label) shop.<HudLabel>findActor("goldPanel").getChild(1)).getText().toString());
        assertEquals(1, held(bought));
        assertNull(first.getParent());

        int gold = MainGame.getSession().playData.startPoint;
        host.tap(last.findActor("sprite"));
        assertNull(last.findActor("price"));
        host.tap(last.findActor("watchAd"));
        host.frames(1);
        assertEquals(1, held(free));
        assertEquals(gold, MainGame.getSession().playData.startPoint);
        assertNull(last.getParent());
        assertTrue(FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1).startsWith("videoads"));

        host.tap(MainGame.getHud().find("shop/playBtn", Actor.class));
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 120);
        assertEquals(7, MainGame.getSession().playData.curLv);
        assertEquals(1, held(bought) * held(free));
        assertEquals(View.GONE, host.activity.adManager.bannerContainer.getVisibility());
        host.stop();
    }
}
