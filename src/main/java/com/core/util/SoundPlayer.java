/*
 * Keeps sound references taken from Assets, so each file must be loaded there and then registered
 * with loadSound before play, loop or stop has any effect. Unknown names are ignored without
 * error. Three flags gate playback: soundMuted and musicMuted follow the settings and stop what is
 * playing when set, while silenced only blocks new sounds. Stop, pause and resume ignore the
 * flags.
 */
package com.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Sounds registered by file name once loaded, and the one background music. Sounds play only
 * while neither muted by the setting nor silenced by mute() (a hint on screen).
 */
public class SoundPlayer {
    private static final ObjectMap<String, Sound> sounds = new ObjectMap<>();
    private static Music music;
    private static boolean soundMuted, musicMuted, silenced;

    public static void init() {
        sounds.clear();
        music = null;
        // Clears only the references; the sounds themselves stay owned by the asset manager.
        soundMuted = musicMuted = silenced = false;
    }

    public static void loadSound(String file) {
        sounds.put(file, Assets.get().getSound(file));
    }

    public static void loadMusic(String file) {
        music = Assets.get().getMusic(file);
        // Looping is set once here, so the track repeats until stopMusic or a music mute stops it.
        music.setLooping(true);
    }

    public static void play(String file) {
        playWithVolume(file, 1);
    }

    public static void playWithVolume(String file, float volume) {
        Sound s = sounds.get(file);
        if (s != null && !soundMuted && !silenced) s.play(volume);
    }

    public static void loop(String file) {
        Sound s = sounds.get(file);
        if (s != null && !soundMuted && !silenced) s.loop();
    }

    public static void stop(String file) {
        Sound s = sounds.get(file);
        // Stops every playing instance of that sound.
        if (s != null) s.stop();
    }

    public static void stopAll() {
        for (Sound s : sounds.values()) s.stop();
    }

    /** Pauses the sounds; the music plays on. */
    public static void pauseAll() {
        for (Sound s : sounds.values()) s.pause();
    }

    /** Resumes the sounds pauseAll paused; the music is left as it is. */
    public static void resumeAll() {
        for (Sound s : sounds.values()) s.resume();
    }

    /** Resumes paused sounds and starts the music unless it is muted. */
    public static void resume() {
        resumeAll();
        resumeMusic();
    }

    public static void playMusic() {
        musicMuted = false;
        // Clears the music mute before playing, whereas resumeMusic respects it.
        resumeMusic();
    }

    public static void resumeMusic() {
        if (music != null && !musicMuted) music.play();
    }

    public static void stopMusic() {
        if (music != null) music.stop();
    }

    public static void setSoundMuted(boolean muted) {
        soundMuted = muted;
        if (muted) stopAll();
    }

    public static void setMusicMuted(boolean muted) {
        musicMuted = muted;
        if (muted) stopMusic();
    }

    public static void mute() {
        // Sounds already playing keep running; only later play and loop calls are refused until
        // unmute.
        silenced = true;
    }

    public static void unmute() {
        silenced = false;
    }

    public static void playClick() {
        play("Click1.mp3");
    }

    public static void playWhoosh() {
        play("taptap.mp3");
    }
}
