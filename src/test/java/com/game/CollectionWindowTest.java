package com.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.core.model.Session;
import com.core.model.composite.Profile;
import com.core.util.Assets;
import com.core.util.Layer;
import com.core.utils.hud.Hud;
import com.core.utils.hud.HudGrid;
import com.game.action.RopeHook;
import com.game.data.Avatar;
import com.game.data.BackgroundReward;
import com.game.data.Character;
import com.game.level.HookController;
import com.game.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionWindowTest {
    GameHost host;
    Hud hud;
    HudGrid grid;

    /** Opens the tab, checks the grid holds its count, taps the slot and checks its tick alone shows. */
    void choose(String tab, String slot, int n, int count) throws Exception {
        host.tap(hud.find("collectionUI/collectionGr/" + tab, Actor.class));
        assertEquals(count, ((Group) ((ScrollPane) grid.getChild(0)).getActor()).getChildren().size);
        host.tap(grid.findItem(slot + n, Actor.class));
        for (int i = 1; i <= count; i++)
            assertEquals(i == n, grid.findItem(slot + i + "/tick", Image.class).isVisible());
    }

    static RopeHook level() {
        return (RopeHook) HookController.getInstance().getItems().get(0).getParent();
    }

    @Test
    public void choosingAnUnlockedAvatarBackgroundAndSkinIsSavedAndShownInTheNextLevel() throws Exception {
        host = new GameHost().start();
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
        Profile profile = MainGame.getSession().profile;
        profile.tutorialLv = 6;
        MainGame.getSession().playData.curLv = 12;
        profile.avatarUnlock = IntArray.with(1, 2);
        profile.backGroundUnlock = IntArray.with(1, 3);
        profile.skinUnlock = IntArray.with(1, 2);
        MainGame.instance.switchScreen(new GameScreen());
        host.frames(90);
        hud = MainGame.getHud();
        host.tap(hud.find("target/targetGr/exitBtn", Actor.class));
        level().score = level().targetScore;
        level().finishLevel();
        host.frames(150);
        host.tap(hud.find("winpopup/btnCollect", Actor.class));
        host.frames(15);
        assertTrue(hud.find("collectionUI", Actor.class).isVisible());
        grid = hud.find("collectionUI/collectionGr/grid", HudGrid.class);

        // a locked avatar takes no choice
        host.tap(grid.findItem("avt3", Actor.class));
        assertEquals(1, profile.avatarIndex);
        choose("avatarBtn", "avt", 2, Avatar.avatars.size);
        choose("backGroundBtn", "bg", 3, BackgroundReward.rewards.size);
        choose("skinBtn", "skin", 2, Character.characters.size);
        Profile saved = new Json().fromJson(Session.class, Gdx.app.getPreferences("com.billyadventure").getString("session")).profile;
        assertArrayEquals(new int[] {2, 3, 2}, new int[] {saved.avatarIndex, saved.bgIndex, saved.skinIndex});
        host.tap(hud.find("collectionUI/exitBtn", Actor.class));

        MainGame.instance.switchScreen(new GameScreen());
        host.frames(1);
        Image bg = (Image) Layer.bottom.getGroup().getChild(0);
        assertSame(Assets.get().findRegion("bg3"), ((TextureRegionDrawable) bg.getDrawable()).getRegion());
        assertEquals("02", level().getHud().avatar.skeleton.getSkin().getName());
        host.stop();
    }
}
