/*
 * A libGDX Pool that creates AnimationActors, all copied from one lazily loaded ParticleEffect
 * template. Constructing a factory registers it by file name in a static map, and obtain(file)
 * draws from that registered pool.
 */
package engine.graphics.particle.pool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.core.util.Assets;

import engine.scene.actors.effects.AnimationActor;

/**
 * The pool of one particle effect (particle/FILE, images from an atlas group), registered by file
 * name. The effect file is read on first use, once the atlas has loaded.
 */
public class AnimationFactory extends Pool<AnimationActor> {
    /**
     * One entry per file; a second factory for the same file replaces the first.
     */
    private static final ObjectMap<String, AnimationFactory> pools = new ObjectMap<>();
    private final String file, atlasGroup;
    private ParticleEffect template;

    public AnimationFactory(String file, String atlasGroup, int initialCapacity, int max) {
        super(initialCapacity, max);
        this.file = file;
        this.atlasGroup = atlasGroup;
        pools.put(file, this);
    }

    public static AnimationActor obtain(String file) {
        // A factory for the file must have been constructed first, or get returns null here.
        return pools.get(file).obtain();
    }

    @Override
    protected AnimationActor newObject() {
        if (template == null) {
            template = new ParticleEffect();
            template.load(Gdx.files.internal("particle/" + file), Assets.get().getAtlas(atlasGroup));
        }
        // Each actor gets its own copy of the template, so effects run independently.
        return new AnimationActor(this, new ParticleEffect(template));
    }
}
