/*
 * Robolectric tests of AuthServiceImpl backed by real Android SharedPreferences. A store never
 * written yields a new session with default values. A saved session reads back through a new
 * instance on the same store. setUp replaces Gdx.app with a proxy whose only working method is
 * getPreferences.
 */
package com.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.core.model.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceImplTest {
    @Before
    public void setUp() {
        // Only getPreferences is needed: it hands out Android's SharedPreferences by name.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences")
                        ? new AndroidPreferences(RuntimeEnvironment.getApplication().getSharedPreferences((String) args[0], 0)) : null);
    }

    /**
     * Reads the session from the callback right after load returns, so it relies on load calling
     * back before it returns.
     */
    private static Session load(String store) {
        Session[] loaded = new Session[1];
        AuthService auth = new AuthServiceImpl(store);
        auth.load(s -> loaded[0] = s);
        return loaded[0];
    }

    @Test
    public void firstStartGivesNewSessionWithDefaults() {
        Session s = load("fresh");
        assertEquals(1, s.playData.curLv);
        assertEquals(0, s.profile.tutorialLv);
        assertTrue(s.playData.isSoundOn && s.playData.isMusicOn);
        assertEquals(1, s.profile.avatarIndex);
        assertEquals(1, s.profile.bgIndex);
        assertEquals(1, s.profile.skinIndex);
        assertTrue(s.profile.avatarUnlock.contains(1) && s.profile.backGroundUnlock.contains(1) && s.profile.skinUnlock.contains(1));
        assertNotNull(s.profile.name);
        assertEquals(0, s.inventory.coin);
    }

    @Test
    public void savedSessionLoadsBack() {
        AuthService auth = new AuthServiceImpl("store");
        Session[] first = new Session[1];
        auth.load(s -> first[0] = s);
        first[0].playData.curLv = 7;
        first[0].playData.isMusicOn = false;
        first[0].profile.name = "Tester";
        // skinUnlock starts as [1], so adding 2 gives size 2 with 2 at index 1, as checked below.
        first[0].profile.skinUnlock.add(2);
        first[0].inventory.coin = 120;
        first[0].inventory.leaf = 1;
        // Saves the session loaded above, whose fields were changed in place.
        auth.save();

        Session s = load("store");
        assertEquals(7, s.playData.curLv);
        assertFalse(s.playData.isMusicOn);
        assertEquals("Tester", s.profile.name);
        assertEquals(2, s.profile.skinUnlock.size);
        assertEquals(2, s.profile.skinUnlock.get(1));
        assertEquals(120, s.inventory.coin);
        // resetItemStage takes leaf from 1 back to 0.
        s.inventory.resetItemStage();
        assertEquals(0, s.inventory.leaf);
        // A different store name still loads defaults, so stores do not share data.
        assertEquals(1, load("fresh").playData.curLv);
    }
}
