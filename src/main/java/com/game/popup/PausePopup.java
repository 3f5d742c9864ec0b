/*
 * Builds a hidden settings window that doubles as the pause screen, registered with the HUD as
 * actor "pause" and listener "pauseEvent". On "show" it pauses all sounds, syncs the music and
 * sound icons with the saved flags, sets the level's finished flag and scales itself in. The close
 * and Continue buttons both send "exit", which reverses "show". The Music and Sound buttons flip
 * saved flags, and Home leaves for the start screen.
 */
package com.game.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudLabel;
import com.core.utils.hud.event.GameEventListener;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.game.action.RopeHook;
import com.game.screen.StartScreen;
import com.game.MainGame;

public class PausePopup extends Toast implements GameEventListener {
    /**
     * The level whose finished flag is set on "show" and cleared on "exit".
     */
    RopeHook level;

    Image overlay;

    public PausePopup(RopeHook level) {
        this.level = level;
        // Starts hidden. Only children take touches, so the popup group itself does not take taps
        // that miss them.
        this.setVisible(false);
        this.setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        this.setTouchable(Touchable.childrenOnly);
        // These names form the start of every click path bound at the end of the constructor.
        MainGame.getHud().registerActor("pause", this);
        MainGame.getHud().registerListener("pauseEvent", this);
        overlay = ImageBuilder.create()
                .overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.6f)
                .position(0, 0)
                .align(Align.center)
                .parent(this)
                .build();

        // The sound and music buttons are built with fixed icons. refreshButtons replaces them
        // from the saved flags each time the popup is shown.
        GroupBuilder.create()
                .size(761, 535)
                .position(0, 0)
                .align(Align.center)
                .children(ImageBuilder
                                .create()
                                .region("UI_window1")
                                .position(0, 0)
                                .align(Align.bottomLeft)
                        , ImageBuilder
                                .create()
                                .region("UI_header")
                                .position(0, -30)
                                .align(Align.center | Align.top)
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE60_BLACK")
                                .text("SETTINGS")
                                .position(0, -35)
                                .align(Align.center | Align.top)
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE60_BOLD")
                                .fontScale(0.8f)
                                .color("8B3C01")
                                .text("Music")
                                .position(-100, 80)
                                .align(Align.center | Align.top)
                        , ButtonBuilder
                                .create()
                                .background("music_on")
                                .position(100, 100)
                                .align(Align.center | Align.top)
                                .name("musicBtn")
                        , LabelBuilder
                                .create()
                                .font("GOLDMINE60_BOLD")
                                .fontScale(0.8f)
                                .color("8B3C01")
                                .text("Sound")
                                .position(-100, 150)
                                .align(Align.center | Align.top)
                        , ButtonBuilder
                                .create()
                                .background("sound_off")
                                .position(100, 170)
                                .align(Align.center | Align.top)
                                .name("soundBtn")
                        , ButtonBuilder
                                .create()
                                .background("btn_long")
                                .label("Home", "GOLDMINE40_BOLD", 0, 10, Align.center)
                                .position(0, -20)
                                .align(Align.center)
                                .name("homeBtn")
                        , ButtonBuilder
                                .create()
                                .background("btn_long")
                                .label("Continue", "GOLDMINE40_BOLD", 0, 10, Align.center)
                                .position(0, -120)
                                .align(Align.center)
                                .name("conBtn")
                        , ButtonBuilder
                                .create()
                                .background("btn_exit")
                                .position(-20, -20)
                                .align(Align.topRight)
                                .name("exitBtn")
                )
                .parent(this)
                .name("pauseGr")
                .build();
        // The whole popup, not only the window, is scaled about its center by the show and exit
        // animations.
        this.setOrigin(Align.center);

        MainGame.getHud().bindClick("pause/pauseGr/exitBtn", "pauseEvent", "exit", 0, null);
        // Continue sends the same "exit" event as the close button, so both resume the game the
        // same way.
        MainGame.getHud().bindClick("pause/pauseGr/conBtn", "pauseEvent", "exit", 0, null);
        MainGame.getHud().bindClick("pause/pauseGr/homeBtn", "pauseEvent", "home", 0, null);

        MainGame.getHud().bindClick("pause/pauseGr/musicBtn", "pauseEvent", "music", 0, null);
        MainGame.getHud().bindClick("pause/pauseGr/soundBtn", "pauseEvent", "sound", 0, null);
    }

    @Override
    public void onEvent(Actor source, String event, int intValue, Object obj) {
        switch (event) {
            case "show":
                SoundPlayer.pauseAll();
                refreshButtons();
                level.finished = true;
                setVisible(true);
                // After an earlier "exit" the popup's scale has run down to 0, so this grows it
                // back to full size in 0.2 seconds. On the first show it is already at 1.
                this.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.swingOut));
                break;

            case "exit":
                // The click sound plays only when sound is switched on in the saved settings.
                if (MainGame.getSession().playData.isSoundOn) {
                    SoundPlayer.playClick();
                }
                // Visibility is dropped at once, so the shrink runs while hidden and leaves the
                // scale at 0 for the next show.
                this.addAction(Actions.scaleTo(0.0f, 0.0f, 0.2f, Interpolation.swingIn));
                setVisible(false);
                // The level is marked not finished again and the sounds paused on "show" go on,
                // reversing what "show" set.
                level.finished = false;
                SoundPlayer.resumeAll();
                break;
            case "home":
                // Unlike the game-over Home, this keeps the current level and points and does not
                // save. After clearing the layers, it resets the HUD instead of clearing it.
                LayerUtil.clearAll();
                MainGame.getHud().reset();
                MainGame.instance.setScreen(new StartScreen());
                break;
            // Music and sound changes are saved at once by the toggles, whatever the popup does
            // afterwards.
            case "music":
                toggleMusic();
                break;
            case "sound":
                toggleSound();
                break;
        }
    }

    /**
     * Flips the saved music flag, swaps the icon and stops or starts the music, then saves with
     * saveSession.
     */
    public void toggleMusic() {
        if (MainGame.getSession().playData.isMusicOn) {
            MainGame.getSession().playData.isMusicOn = false;
            find("pauseGr/musicBtn", HudLabel.class).setIcon(ImageBuilder.create().region("music_off").build());
            SoundPlayer.stopMusic();
        }
        else {
            MainGame.getSession().playData.isMusicOn = true;
            find("pauseGr/musicBtn", HudLabel.class).setIcon(ImageBuilder.create().region("music_on").build());
            SoundPlayer.playMusic();
        }
        MainGame.saveSession();
    }

    /**
     * Follows the same pattern as toggleMusic for the sound flag: turning it off mutes sounds
     * through SoundPlayer, turning it on unmutes them, and the change is saved.
     */
    public void toggleSound() {
        if (MainGame.getSession().playData.isSoundOn) {
            MainGame.getSession().playData.isSoundOn = false;
            find("pauseGr/soundBtn", HudLabel.class).setIcon(ImageBuilder.create().region("sound_off").build());
            SoundPlayer.setSoundMuted(true);
        }
        else {
            MainGame.getSession().playData.isSoundOn = true;
            find("pauseGr/soundBtn", HudLabel.class).setIcon(ImageBuilder.create().region("sound_on").build());
            SoundPlayer.setSoundMuted(false);
        }
        MainGame.saveSession();
    }

    /**
     * Only sets the two icons from the saved flags; the flags, the audio and the session are left
     * unchanged.
     */
    public void refreshButtons() {
        if (MainGame.getSession().playData.isSoundOn) {
            find("pauseGr/soundBtn", HudLabel.class).setIcon(ImageBuilder.create().region("sound_on").build());
        }
        else {
            find("pauseGr/soundBtn", HudLabel.class).setIcon(ImageBuilder.create().region("sound_off").build());
        }

        if (MainGame.getSession().playData.isMusicOn) {
            find("pauseGr/musicBtn", HudLabel.class).setIcon(ImageBuilder.create().region("music_on").build());
        }
        else {
            find("pauseGr/musicBtn", HudLabel.class).setIcon(ImageBuilder.create().region("music_off").build());
        }

    }
}
