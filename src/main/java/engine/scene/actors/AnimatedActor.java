/*
 * Loads skeleton data from Assets into a Skeleton and an AnimationState on track 0. act advances
 * and applies the state. draw temporarily folds the actor's transform into the skeleton before
 * rendering it with a shared SkeletonRenderer.
 */
package engine.scene.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.core.util.Assets;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * A spine skeleton as an actor. The skeleton's own position and scale are its offset and scale
 * within the actor; the actor's position and scale are applied on top when drawn.
 */
public class AnimatedActor extends Actor {
    private static final SkeletonRenderer renderer = new SkeletonRenderer();
    public final Skeleton skeleton;
    private final AnimationState state;

    public AnimatedActor(String skeletonName) {
        SkeletonData data = Assets.get().getSkeleton(skeletonName);
        skeleton = new Skeleton(data);
        state = new AnimationState(new AnimationStateData(data));
    }

    public void setSkin(String name) {
        skeleton.setSkin(name);
        // Resets the slots so the new skin's attachments appear at once.
        skeleton.setSlotsToSetupPose();
    }

    public void play(String name, boolean loop) {
        state.setAnimation(0, name, loop);
    }

    /** Plays name once, then next. */
    public void playThen(String name, String next, boolean loop) {
        state.setAnimation(0, name, false);
        // next is queued on the same track to follow name.
        state.addAnimation(0, next, loop, 0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta);
        state.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float ox = skeleton.getX(), oy = skeleton.getY(), sx = skeleton.getScaleX(), sy = skeleton.getScaleY();
        // Example: offset (10, 0) with the actor at (100, 50) and scale 2 draws the skeleton at
        // (120, 50) at twice its own scale.
        skeleton.setPosition(getX() + ox * getScaleX(), getY() + oy * getScaleY());
        skeleton.setScale(sx * getScaleX(), sy * getScaleY());
        skeleton.getColor().set(getColor()).a *= parentAlpha;
        // Bones must be recomputed after the position and scale change, or the old pose is drawn.
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
        // Restoring the offset and scale stops them compounding from frame to frame.
        skeleton.setPosition(ox, oy);
        skeleton.setScale(sx, sy);
    }
}
