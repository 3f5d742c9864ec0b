/*
 * Builds a full-screen price list popup: a dimmed backdrop, a window frame, a three-column grid of
 * item images with prices, and an exit button in its own group over the grid. The HUD reaches it
 * by the name "shopTutorial" and drives it through "valuePopup" events. On "show" it resets its
 * scale, sets the level's finished flag and pops the frame, the exit group and the grid in from
 * zero scale. On "exit", which the exit button fires, it hides everything and resumes the music.
 */
package com.game.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudGrid;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.HudLabel;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GridBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.config.GameConfig;
import com.game.action.RopeHook;

/**
 * Value list popup registered as "shopTutorial", listening on "valuePopup". It shows each item's
 * image with its price from GameConfig.itemValues.
 */
public class ShopTutorialPopup2 extends Toast implements GameEventListener {
    /**
     * The "show" case sets this level's finished flag to true, and "exit" leaves the flag as it
     * is.
     */
    RopeHook level;
    /**
     * A full-layer overlay at 0.7 alpha; its visibility is switched by "show" and "exit" apart
     * from the popup's own visibility.
     */
    Image dimBackground;
    /**
     * Scaled together with shopTutGr in animateIn, so the frame and the exit button grow in step.
     */
    Image windowImage;

    public ShopTutorialPopup2(final RopeHook level) {
        this.level = level;
        this.setVisible(false);
        this.setOrigin(Align.center);

        MainGame.getHud().registerActor("shopTutorial", this);
        MainGame.getHud().registerListener("valuePopup", this);

        dimBackground = ImageBuilder.create()
                .overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.7f)
                .position(0, 0)
                .align(Align.center)
                .parent(this)
                .build();

        windowImage = ImageBuilder.create()
                .region("UI_window2")
                .position(0, 0)
                .align(Align.center)
                .parent(this).build();


        // Named "grid" so onEvent can look it up and animate it; each cell is a 288 by 70 group
        // built in the loop below.
        HudGrid itemList = GridBuilder.create().columns(3).spacing(10)
                .size(1089, 547).position(0, 0).align(Align.center)
                .parent(this).name("grid").build();

        // item 12 has no entry in the value list
        for (int i = 1; i <= 13; i++) {
            // i runs 1 to 13 with 12 skipped, giving 12 cells, or 4 rows of 3. Price lookup uses
            // index i - 1, so itemValues needs at least 13 entries.
            if (i != 12) {
                // For i = 5 the cell holds region "5" at x 20 and the label "$" + itemValues[4] at
                // x 150.
                HudGroup value = GroupBuilder.create()
                        .size(288, 70)
                        .children(
                                ImageBuilder.create().region("" + i).position(20, 0).align(9),
                                LabelBuilder.create().font("GOLDMINE60_EFFECT").fontScale(0.7f).text("[BLACK]$" + GameConfig.itemValues[i - 1])
                                        .position(150, 5).align(9)
                        ).build();
                // The cell is keyed by the same string used as its image region name.
                itemList.addItem(value, "" + i);
            }
        }

        // Has the same 1089 by 547 size and centre as the grid, so the top-right-aligned exit
        // button sits at the grid's corner; it is named so that find and bindClick can reach it.
        GroupBuilder.create()
                .size(1089, 547)
                .position(0, 0)
                .align(Align.center)
                .parent(this)
                .name("shopTutGr")
                .children(
                        ButtonBuilder.create().background("btn_exit")
                                .position(-10, -20).align(Align.topRight)
                                .name("exitBtn")
                ).build();

        find("shopTutGr/exitBtn", HudLabel.class).setZIndex(20);

        // The path joins the registered actor name with the child names, and the click fires
        // "exit" on the same "valuePopup" channel this popup listens to.
        MainGame.getHud().bindClick("shopTutorial/shopTutGr/exitBtn", "valuePopup", "exit", 0, null);
    }

    /**
     * Both actors are set to scale 0 in "show", and here they grow to 1 over 0.4 s with swingOut,
     * which overshoots slightly before settling.
     */
    private void animateIn(final HudGroup win) {
        Interpolation inter = Interpolation.swingOut;
        win.addAction(Actions.scaleTo(1, 1, 0.4f, inter));
        windowImage.addAction(Actions.scaleTo(1, 1, 0.4f, inter));
    }


    @Override
    public void onEvent(Actor a, String type, int val, Object obj) {
        // Event types other than "show" and "exit" are ignored.
        switch (type) {
            case "show":
                // "exit" leaves the popup scaling towards 0, so "show" must restore scale 1 first
                // or the popup would stay shrunk.
                setScale(1.0f);
                dimBackground.setVisible(true);
                level.finished = true;
                setVisible(true);

                HudGroup shopTutGr = find("shopTutGr", HudGroup.class);
                // Collapsing these before the actions are queued means the first frame drawn shows
                // them at zero size.
                shopTutGr.setScale(0);
                windowImage.setScale(0);

                // The run action calls animateIn when the group next processes its actions, not
                // during this event.
                shopTutGr.addAction(Actions.run(() -> animateIn(shopTutGr)));
                HudGrid grid = find("grid", HudGrid.class);
                // Setting the origin to the centre makes the grid grow outwards from its middle
                // rather than from its bottom-left corner.
                grid.setOrigin(Align.center);
                grid.setScale(0);

                grid.addAction(Actions.run(() -> grid.addAction(Actions.scaleTo(1f, 1, 0.4f, Interpolation.swingOut))));
                break;
            case "exit":
                dimBackground.setVisible(false);
                // The popup is hidden at once, so the scale-down below plays while it is
                // invisible; "show" undoes its end state at the top of its case.
                setVisible(false);
                addAction(Actions.scaleTo(0,0, 0.4f, Interpolation.swingIn));
                SoundPlayer.resumeMusic();
                break;
        }
    }
}
