/*
 * Full-screen settings popup with music and sound toggles. It is built hidden and reacts to events
 * on "settingEvent". "show" syncs the toggle icons with the session flags and pops the window in,
 * and "exit" shrinks it and then hides it. Each toggle flips its flag in the session's playData,
 * swaps the button icon, starts or stops audio through SoundPlayer and saves the session. The
 * toggle methods and refreshToggleIcons find the buttons by path inside the "settingGr" group, so
 * they rely on the child names set in the constructor.
 */
package com.game.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.HudLabel;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;

public class SettingScreen extends Toast implements GameEventListener {
    /**
     * Full-screen overlay at 0.6 opacity. It is added before the window group, so it is drawn
     * beneath the window and shades whatever lies behind the popup.
     */
    Image dimmer;

    public SettingScreen(){
        // The popup starts hidden and only appears when "show" arrives on "settingEvent", which
        // StartScreen fires from its settings button.
        setVisible(false);
        setSize(LayerUtil.getWidth(), LayerUtil.getHeight());

        // The bindClick paths below begin with "setting", the name registered here, and events on
        // "settingEvent" are routed to onEvent.
        MainGame.getHud().registerActor("setting",this);
        MainGame.getHud().registerListener("settingEvent",this);

        dimmer = ImageBuilder.create().overlay(LayerUtil.getWidth(),LayerUtil.getHeight(), 0.6f).position(0,0).align(1).parent(this).build();

        // find() and bindClick depend on the names "settingGr", "musicBtn", "soundBtn" and
        // "exitBtn", so renaming any of them means changing every path that uses it.
        // refreshToggleIcons replaces the toggles' starting icons each time the popup is shown.
        GroupBuilder.create().size(761, 535).position(0, 0).align(1).
        children(
                ImageBuilder.create().region("UI_window1").position(0,0).align(12),
                ImageBuilder.create().region("UI_header").position(0,-30).align(3),
                LabelBuilder.create().font("GOLDMINE60_BLACK").text("SETTINGS").position(0,-30).align(3),
                LabelBuilder.create().font("GOLDMINE60_BOLD").fontScale(0.8f).color("8B3C01").text("Music").position(-100,80).align(3),
                ButtonBuilder.create().background("music_on").position(100,100).align(3).name("musicBtn"),
                LabelBuilder.create().font("GOLDMINE60_BOLD").fontScale(0.8f).color("8B3C01").text("Sound").position(-100,150).align(3),
                ButtonBuilder.create().background("sound_off").position(100,170).align(3).name("soundBtn"),
                ButtonBuilder.create().background("btn_long").label("Languages","GOLDMINE40_BOLD", 0,10, 1).position(0,-20).align(1).name("langBtn"),
                ButtonBuilder.create().background("btn_long").label("Tutorial","GOLDMINE40_BOLD", 0,10, 1).position(0,-120).align(1).name("tutBtn"),
                ButtonBuilder.create().background("btn_exit").position(-20,-20).align(18).name("exitBtn")
        ).parent(this).name("settingGr").build();

        // Each click reaches onEvent as the given event name; the handlers ignore the param 0 and
        // the null data.
        MainGame.getHud().bindClick("setting/settingGr/exitBtn", "settingEvent", "exit", 0, null);
        MainGame.getHud().bindClick("setting/settingGr/musicBtn", "settingEvent", "music", 0, null);
        MainGame.getHud().bindClick("setting/settingGr/soundBtn", "settingEvent", "sound", 0, null);
        MainGame.getHud().bindClick("setting/settingGr/musicBtn", "settingEvent", "music", 0, null);
        MainGame.getHud().bindClick("setting/settingGr/musicBtn", "settingEvent", "music", 0, null);
    }

    /**
     * Runs only as the last step of the exit animation, so the window stays drawn until it has
     * shrunk to nothing.
     */
    private void hideWindow() {
        setVisible(false);
    }

    @Override
    public void onEvent(Actor ta, String event, int param, Object data) {
        switch (event){
            case "show":
                // The icons are synced before the popup becomes visible, so a toggle never briefly
                // shows a state that differs from the saved flags.
                refreshToggleIcons();
                setOrigin(Align.center);
                setVisible(true);
                // The group snaps to scale 0 and then grows to 1 over 0.2 s; swingOut overshoots
                // slightly past 1 before it settles.
                find("settingGr", HudGroup.class).addAction(Actions.sequence(
                        Actions.scaleTo(0,0),
                        Actions.scaleTo(1,1, 0.2f, Interpolation.swingOut)
                ));
                break;
            case "exit":
                // The group shrinks over 0.2 s and only then hides; hiding first would cut the
                // animation off before it was seen.
                find("settingGr", HudGroup.class).addAction(Actions.sequence(
                        Actions.scaleTo(0,0, 0.2f, Interpolation.swingIn)
                        ,Actions.run(()->hideWindow())
                ));
                break;
            case "sound":
                toggleSound();
                break;
            case "music":
                toggleMusic();
                break;
        }
    }

    /**
     * Flips isMusicOn, shows the matching icon, stops or starts playback and saves, so the choice
     * survives a restart. Each call builds a new Image for the icon.
     */
    public void toggleMusic() {
        if(MainGame.getSession().playData.isMusicOn){
            MainGame.getSession().playData.isMusicOn = false;
            find("settingGr/musicBtn", HudLabel.class).setIcon(ImageBuilder.create().region("music_off").build());
            SoundPlayer.stopMusic();
        }else{
            MainGame.getSession().playData.isMusicOn = true;
            find("settingGr/musicBtn", HudLabel.class).setIcon(ImageBuilder.create().region("music_on").build());
            SoundPlayer.playMusic();
        }
        MainGame.saveSession();
    }

    /**
     * Follows the same pattern as toggleMusic, but sound effects are muted and unmuted through
     * SoundPlayer rather than stopped and played.
     */
    public void toggleSound() {
        if(MainGame.getSession().playData.isSoundOn){
            MainGame.getSession().playData.isSoundOn = false;
            find("settingGr/soundBtn", HudLabel.class).setIcon(ImageBuilder.create().region("sound_off").build());
            SoundPlayer.setSoundMuted(true);
        }else{
            MainGame.getSession().playData.isSoundOn = true;
            find("settingGr/soundBtn", HudLabel.class).setIcon(ImageBuilder.create().region("sound_on").build());
            SoundPlayer.setSoundMuted(false);
        }
        MainGame.saveSession();
    }

    /**
     * Only reads the flags: it sets both icons from the session without changing a flag, touching
     * audio or saving.
     */
    public void refreshToggleIcons(){
        if(MainGame.getSession().playData.isSoundOn){
            find("settingGr/soundBtn", HudLabel.class).setIcon(ImageBuilder.create().region("sound_on").build());
        }else{
             find("settingGr/soundBtn", HudLabel.class).setIcon(ImageBuilder.create().region("sound_off").build());
        }
        if(MainGame.getSession().playData.isMusicOn){
            find("settingGr/musicBtn", HudLabel.class).setIcon(ImageBuilder.create().region("music_on").build());
        }else{
            find("settingGr/musicBtn", HudLabel.class).setIcon(ImageBuilder.create().region("music_off").build());
        }
    }
}
