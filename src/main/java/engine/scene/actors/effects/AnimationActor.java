/*
 * Wraps one ParticleEffect. spawn places the actor in a parent and starts the effect, and act
 * advances it each frame. On completion the effect either restarts, or the actor is removed and
 * freed to its pool, whose reset clears the state for reuse.
 */
package engine.scene.actors.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

/**
 * A pooled particle effect as an actor. Spawned, it plays once and goes back to its pool;
 * attached or set looping, it starts again each time it completes.
 */
public class AnimationActor extends Actor implements Pool.Poolable {
    /**
     * Scratch matrices shared by all instances during draw.
     */
    private static final Matrix4 saved = new Matrix4(), local = new Matrix4();
    private final Pool<AnimationActor> pool;
    private final ParticleEffect effect;
    private boolean looping;

    public AnimationActor(Pool<AnimationActor> pool, ParticleEffect effect) {
        this.pool = pool;
        this.effect = effect;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public AnimationActor spawn(Group parent, float x, float y) {
        setPosition(x, y);
        parent.addActor(this);
        effect.start();
        return this;
    }

    public AnimationActor attachTo(Group parent, float x, float y) {
        looping = true;
        return spawn(parent, x, y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.update(delta);
        // A running effect only advances; the branch below runs on the frame the effect completes.
        if (!effect.isComplete()) return;
        if (looping) {
            effect.start();
        } else {
            remove();
            // Removed from its parent before being freed, so a freed actor is not left there.
            pool.free(this);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        saved.set(batch.getTransformMatrix());
        // Moves the effect to the actor's position and scale, then restores the batch matrix so
        // siblings are unaffected.
        batch.setTransformMatrix(local.set(saved).translate(getX(), getY(), 0).scale(getScaleX(), getScaleY(), 1));
        effect.draw(batch);
        batch.setTransformMatrix(saved);
    }

    @Override
    public void reset() {
        looping = false;
        setScale(1);
        setVisible(true);
        clearActions();
    }
}
