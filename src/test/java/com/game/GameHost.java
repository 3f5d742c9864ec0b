/*
 * Runs the game's Android launcher inside Robolectric for the tests. start brings up the server
 * and the activity and sets the surface size. frames then steps the main looper and draws one
 * frame at a time with a fixed 1/60 s step. until, tap and key are built on frames. stop pauses,
 * stops and destroys the activity, then stops the server. A new GameHost can be started after
 * stop, which LauncherTest does to check a restart.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.core.util.LayerUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.GameServer;

/**
 * The host's part under Robolectric, for the start and the tests: the game-server stand-in, the
 * launcher activity, and Android's GL thread (surface created and changed, one onDrawFrame per
 * frame, each frame 1/60 s of game time), touch and keys. Call everything from the test's thread.
 */
public class GameHost {
    /**
     * Passed to onSurfaceChanged. LauncherTest expects a scale of 1 against the 720-unit height.
     */
    public static final int WIDTH = 1280, HEIGHT = 720;
    /**
     * Started in start, and its address is handed to the game through the system property
     * game.server.url.
     */
    public final GameServer server = new GameServer();
    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    public AndroidGraphics graphics;
    /**
     * A dynamic GL10 whose glGetString returns "OpenGL ES 2.0" for GL_VERSION. Every other call
     * returns null, which a proxy can only do for methods with an object or void result.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString")
                    ? ((int) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "stand-in") : null);
    /**
     * The private field is read by reflection and reset before each frame.
     */
    private Field lastFrameTime;

    public GameHost start() throws Exception {
        // Must be set before the activity is built, so that the game reads the server address when
        // it starts.
        System.setProperty("game.server.url", server.start());
        // Gives every media source an empty MediaInfo, so that music and sound players can be
        // prepared under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // The device id is fixed at device-1. The ranking test uses device-2 for its rival client.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        lastFrameTime.setAccessible(true);
        // The surface is created and sized before any frame is drawn.
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        return this;
    }

    public void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Posted main-thread work runs first, so that callbacks land before the frame.
            shadowOf(Looper.getMainLooper()).idle();
            // Setting the last frame time 1/60 s back makes each frame's delta about 1/60 s,
            // however long the test takes.
            lastFrameTime.setLong(graphics, System.nanoTime() - 1_000_000_000L / 60);
            graphics.onDrawFrame(gl);
        }
    }

    /** Frames until done holds, 5 ms apart for the loaders' threads; fails after max frames. */
    public void until(BooleanSupplier done, int max) throws Exception {
        // The condition is checked before any frame, so a condition that already holds costs no
        // frames. The failure comes after max frames have run.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == max) throw new AssertionError("not reached in " + max + " frames");
            frames(1);
            Thread.sleep(5);
        }
    }

    /** A tap on the centre of an actor as it stands on the stage. */
    public void tap(Actor actor) throws Exception {
        // The actor's centre is mapped to stage coordinates, then to screen pixels with y pointing
        // down.
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        ((Stage) LayerUtil.getInputProcessor()).stageToScreenCoordinates(p);
        tap(p.x, p.y);
    }

    /** A tap at screen pixels (x, y), y pointing down. */
    public void tap(float x, float y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Both timestamps are set to now, with metaState 0. The event is recycled once it has been
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        // One frame after each event lets the game handle it before the next event or assertion.
        frames(1);
    }

    public void key(int code) throws Exception {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // As with touches, one frame follows the key presses.
        frames(1);
    }

    public void stop() {
        // The activity is taken down before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }
}
