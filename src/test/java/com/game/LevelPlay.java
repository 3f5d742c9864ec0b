/*
 * Base class of the tests. The @Before method starts a GameHost and waits for the first
 * GameScreen. The @After method resets the values the tests change in h_2 and n.values, then stops
 * the host. The helpers find HUD actors by path, read label texts and the saved session, and enter
 * levels as regular ones. play writes a level's JSON under the key "level" + lv in n.values just
 * for the time enter takes to load it. drop and until wait in frames for hook states and popups.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;
import com.core.model.Session;
import com.core.util.Assets;
import com.core.utils.hud.HudLabel;
import com.game.action.RopeHook;
import com.game.level.HookController;
import com.game.screen.GameScreen;
import com.google.android.gms.ads.h_2;
import com.google.firebase.remoteconfig.n;

import org.junit.After;
import org.junit.Before;

/** Base of the tests: the game started up to its GameScreen, stopped after each test with the stand-ins reset, and regular levels entered the game's way. */
abstract class LevelPlay {
    GameHost host;

    @Before
    public void start() throws Exception {
        // Cleared before the host starts, so that ads shown during startup count toward the test.
        h_2.shown.clear();
        host = new GameHost().start();
        // Allows up to 3000 frames for loading to reach the first GameScreen.
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 3000);
    }

    @After
    public void stop() {
        // Reset after each test, so that settings made by one test do not carry into the next.
        h_2.noFill.clear();
        h_2.closedEarly = false;
        n.values.clear();
        host.stop();
    }

    static Actor find(String path) {
        return MainGame.getHud().find(path, Actor.class);
    }

    /** The level's hook, the parent of its items. */
    static RopeHook level() {
        // Needs at least one item in the level, since get(0) throws on an empty list.
        return (RopeHook) HookController.getInstance().getItems().get(0).getParent();
    }

    static String text(Actor label) {
        return ((Label) label).getText().toString();
    }

    static String text(Actor group, int child) {
        return text(((Group) group).getChild(child));
    }

    /** The texts of the labels in a, each followed by "|". */
    static String texts(Actor a) {
        if (a instanceof Label) return ((Label) a).getText() + "|";
        String s = "";
        // Children are visited in order, so the texts come out in child order.
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) s += texts(c);
        return s;
    }

    /** The title of the toast last shown. */
    static String toast() {
        // Relies on the toast being the HUD's last child when this is called.
        return text(((Group) MainGame.getHud().getChildren().peek()).findActor("title"));
    }

    static Session saved() {
        // Parses the session JSON kept in preferences, which is what a restart would read.
        return new Json().fromJson(Session.class, Gdx.app.getPreferences("com.billyadventure").getString("session"));
    }

    /** Whether the button shows the region. */
    static boolean face(String button, String region) {
        TextureRegionDrawable d = (TextureRegionDrawable) MainGame.getHud().find(button, HudLabel.class).getBackgroundImage().getDrawable();
        // Compared by identity with the region from Assets.
        return d.getRegion() == Assets.get().findRegion(region);
    }

    /** Level lv entered as a regular level after level lv - 1; exit taps its target popup away once it stands. */
    RopeHook enter(int lv, boolean exit) throws Exception {
        // Marks the tutorial as done up to the level before, but never below 5. Level 12 gives 11
        // and level 3 gives 5.
        MainGame.getSession().profile.tutorialLv = Math.max(5, lv - 1);
        MainGame.getSession().playData.curLv = lv;
        MainGame.instance.setScreen(new GameScreen());
        host.frames(1);
        RopeHook hook = level();
        if (exit) {
            Actor panel = find("target/targetGr");
            // The tap waits until the popup's actions have finished, so the button is at its final
            // place.
            host.until(() -> !panel.hasActions(), 120);
            host.tap(find("target/targetGr/exitBtn"));
            // The hook's finished flag clears once the target popup has closed.
            host.until(() -> !hook.finished, 60);
        }
        return hook;
    }

    /** Level lv (target 10) holding items given as id, x, y triples through its remote "levelN"; exit taps its target popup away. */
    RopeHook play(int lv, boolean exit, int... items) throws Exception {
        // For example, items 7, 610, 100 give
        // {"target":10,"mouse":[],"catch":[{"id":7,"x":610,"y":100}]}.
        StringBuilder json = new StringBuilder("{\"target\":10,\"mouse\":[],\"catch\":[");
        for (int i = 0; i < items.length; i += 3)
            json.append(i > 0 ? "," : "").append("{\"id\":" + items[i] + ",\"x\":" + items[i + 1] + ",\"y\":" + items[i + 2] + "}");
        n.values.put("level" + lv, json + "]}");
        RopeHook hook = enter(lv, exit);
        // Removed once the level has loaded, so that later loads fall back to the bundled data.
        n.values.remove("level" + lv);
        return hook;
    }

    /** The bundled level lv lasting seconds, past its target popup. */
    RopeHook play(int lv, int seconds) throws Exception {
        // The play-time key stays set until the @After clears n.values.
        n.values.setProperty("playTimeLevel" + lv, seconds + "");
        return enter(lv, true);
    }

    /** Frames until the popup is up, then a second for its buttons to grow in. */
    void until(String popup) throws Exception {
        host.until(() -> find(popup).isVisible(), 300);
        // 60 frames are one second at the fixed 1/60 s step.
        host.frames(60);
    }

    /** Taps the play field when the rope points straight down, then frames until the hook is in state. */
    void drop(RopeHook hook, RopeHook.HookState state) throws Exception {
        // Waits until the rope is within 2 degrees of vertical, so that the hook drops straight
        // down onto items near x 640.
        host.until(() -> hook.getState() == RopeHook.HookState.ROTATION && Math.abs(hook.rope.getRotation()) < 2, 600);
        // Centre x of the 1280-pixel screen, in the play field below the header.
        host.tap(640, 400);
        host.until(() -> hook.getState() == state, 400);
    }
}
