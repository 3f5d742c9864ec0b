/*
 * Checks what a level shows around its play: the target popup that holds the countdown, the avatar
 * that slides in past an unlock score, and the item, background and skin unlocks a win brings. win
 * plays a level, counts the chosen popup's show events through a HUD listener, drops the hook, and
 * taps the popup's button only once the popup is visible at full scale. The shows field is reset
 * by each win call and read by the test afterwards.
 */
package com.game;

import static org.junit.Assert.*;

import com.core.model.composite.Profile;
import com.game.action.RopeHook;
import com.game.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockTargetTest extends LevelPlay {
    int shows;

    /** Wins level lv holding one gold; frames until the popup the win shows stands at full size, then taps button. shows counts the popup's "show" events. */
    private void win(int lv, String popup, String button) throws Exception {
        RopeHook hook = play(lv, true, 1, 610, 100);
        shows = 0;
        // Listens on the popup's name plus "Event", for example "unlockBgEvent", and counts only
        // "show".
        MainGame.getHud().registerListener(popup + "Event", (a, type, v, p) -> shows += type.equals("show") ? 1 : 0);
        drop(hook, RopeHook.HookState.NONE);
        // Waiting for a scale of 1 keeps the tap from landing while the popup is still growing.
        host.until(() -> find(popup).isVisible() && find(popup).getScaleX() == 1, 300);
        host.tap(find(button));
    }

    @Test
    public void targetPopupHoldsTheLevelUntilItsExitStartsIt() throws Exception {
        RopeHook hook = play(9, false, 1, 610, 100);
        int countdown = hook.countdown;
        host.frames(120);
        assertTrue(find("target").isVisible());
        // While the target popup is up, the countdown does not move.
        assertEquals(countdown, hook.countdown);
        host.tap(find("target/targetGr/exitBtn"));
        // 75 frames after the exit are enough for the popup to hide and for exactly one tick to
        // pass.
        host.frames(75);
        assertFalse(find("target").isVisible());
        assertEquals(countdown - 1, hook.countdown);

        // before tutorial level 5 a level starts with no target popup
        MainGame.getSession().profile.tutorialLv = 4;
        MainGame.getSession().playData.curLv = 4;
        MainGame.instance.setScreen(new GameScreen());
        host.frames(1);
        assertFalse(level().finished);
    }

    @Test
    public void avatarSlidesInWhenTheScorePassesTheNextUnlockScore() throws Exception {
        Profile profile = MainGame.getSession().profile;
        profile.avtStatus = 1;
        MainGame.getSession().playData.startPoint = 4990;
        // The carried score plus these catches must pass the next avatar's unlock score, which
        // moves avtStatus from 1 to 2.
        RopeHook hook = play(9, true, 1, 610, 200, 1, 610, 60, 2, 100, 100);
        float x = find("avatar/avtGr").getX();
        drop(hook, RopeHook.HookState.NONE);
        host.frames(30);
        assertEquals(2, profile.avtStatus);
        assertTrue(profile.avatarUnlock.contains(2));
        // A smaller x means the avatar group moved left as it slid in.
        assertTrue(find("avatar/avtGr").getX() < x);

        // with every avatar unlocked, more points unlock nothing again
        profile.avtStatus = 20;
        profile.isUnlockAllAvt = true;
        hook.score = 110000;
        int unlocked = profile.avatarUnlock.size;
        // Waits for the hook to swing again, so the next drop starts from ROTATION.
        host.until(() -> hook.getState() == RopeHook.HookState.ROTATION, 300);
        drop(hook, RopeHook.HookState.NONE);
        host.frames(30);
        // The unlock list keeps its size even at 110000 points.
        assertEquals(unlocked, profile.avatarUnlock.size);
    }

    @Test
    public void itemUnlockThenTheShopTutorialsFreeBoosterThenTheWinPopup() throws Exception {
        MainGame.getSession().inventory.leaf = 0;
        // The unlock popup is closed by tapping the popup itself.
        win(6, "unlockItem", "unlockItem");
        assertTrue(find("shoptut").isVisible());
        host.tap(find("shoptut/buyBtn"));
        host.until(() -> find("winpopup").isVisible(), 60);
        assertEquals(1, MainGame.getSession().inventory.leaf);
        assertFalse(find("shoptut").isVisible());
    }

    @Test
    public void levelTenUnlocksABackgroundAndLevelFifteenASkin() throws Exception {
        Profile profile = MainGame.getSession().profile;
        win(10, "unlockBg", "unlockBg/btnConfirm");
        host.until(() -> find("winpopup").isVisible(), 60);
        // The unlock popup was shown exactly once for this win.
        assertEquals(1, shows);
        assertEquals(2, profile.bgIndex);
        assertTrue(profile.backGroundUnlock.contains(2));
        win(15, "unlockSkin", "unlockSkin/btnConfirm");
        host.until(() -> find("winpopup").isVisible(), 60);
        assertEquals(1, shows);
        assertEquals(2, profile.skinIndex);
        assertTrue(profile.skinUnlock.contains(2));
    }
}
