/*
 * Wraps one AssetManager with path rules, so callers pass short names and this class adds the
 * folder and extension. Loads are queued first, then advanced by update() each frame or by
 * finishLoading(), and then read by the get methods, which need the asset already loaded. Atlas
 * groups are remembered in queue order, so a region can be looked up by name alone. Fonts bypass
 * the manager: they are generated on first request and cached by name.
 */
package com.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.utils.SkeletonDataLoader;

/**
 * The asset queue: atlas groups (atlas/GROUP.atlas), sounds and music (sound/FILE), spine
 * skeletons (spine/NAME.json + .atlas), and fonts (font/NAME.ttf) made on first use.
 */
public class Assets {
    /**
     * Set by the constructor, so get() returns the latest Assets built, or null before any.
     */
    private static Assets instance;
    private final AssetManager manager = new AssetManager();
    private final Array<String> groups = new Array<>();
    private final ObjectMap<String, BitmapFont> fonts = new ObjectMap<>();

    public Assets() {
        // Lets SkeletonData be queued like any other asset type.
        manager.setLoader(SkeletonData.class, new SkeletonDataLoader(new InternalFileHandleResolver()));
        instance = this;
    }

    public static Assets get() {
        return instance;
    }

    public void loadAtlasGroup(String group) {
        manager.load("atlas/" + group + ".atlas", TextureAtlas.class);
        // A group queued twice keeps its first position in the lookup order.
        if (!groups.contains(group, false)) groups.add(group);
    }

    public void loadSound(String file) {
        manager.load("sound/" + file, Sound.class);
    }

    public void loadMusic(String file) {
        manager.load("sound/" + file, Music.class);
    }

    public void loadSceneAsset(String name) {
        // Tells the loader which atlas holds the skeleton's images, found beside the json under
        // the same base name.
        manager.load("spine/" + name + ".json", SkeletonData.class,
                new SkeletonDataLoader.SkeletonDataParameter("spine/" + name + ".atlas"));
    }

    public boolean update() {
        // Each call does a slice of the loading and returns true once the queue is empty.
        return manager.update();
    }

    /** Loads everything queued before it returns. */
    public void finishLoading() {
        manager.finishLoading();
    }

    /** Loading progress in percent, 0 to 100. */
    public float getProgress() {
        // The manager reports 0 to 1, so 0.25 becomes 25.
        return manager.getProgress() * 100;
    }

    public boolean isLoaded() {
        return manager.isFinished();
    }

    public TextureAtlas getAtlas(String group) {
        return manager.get("atlas/" + group + ".atlas", TextureAtlas.class);
    }

    public AtlasRegion findRegion(String group, String name) {
        return getAtlas(group).findRegion(name);
    }

    /** Looks the region up in every loaded group, in load order. */
    public AtlasRegion findRegion(String name) {
        for (String g : groups) {
            // Groups that are still queued are skipped, because the manager cannot return an atlas
            // that is not loaded.
            if (!manager.isLoaded("atlas/" + g + ".atlas")) continue;
            AtlasRegion r = findRegion(g, name);
            // The first group holding the name wins over later ones.
            if (r != null) return r;
        }
        return null;
    }

    /** The size is the number in the name (GOLDMINE60_BLACK is 60), 40 if it has none. */
    public BitmapFont getFont(String name) {
        BitmapFont font = fonts.get(name);
        if (font == null) {
            // Keeps every digit in order, so a name such as A12B3 would give size 123.
            String digits = name.replaceAll("\\D", "");
            FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("font/" + name + ".ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
            p.size = digits.isEmpty() ? 40 : Integer.parseInt(digits);
            font = gen.generateFont(p);
            // The generator is only needed to produce the font, so it is released at once.
            gen.dispose();
            font.getData().markupEnabled = true;
            fonts.put(name, font);
        }
        return font;
    }

    public SkeletonData getSkeleton(String name) {
        return manager.get("spine/" + name + ".json", SkeletonData.class);
    }

    public Sound getSound(String file) {
        return manager.get("sound/" + file, Sound.class);
    }

    public Music getMusic(String file) {
        return manager.get("sound/" + file, Music.class);
    }
}
