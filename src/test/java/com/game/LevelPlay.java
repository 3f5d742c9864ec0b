package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.action.RopeHook;
import com.game.level.HookController;
import com.game.screen.GameScreen;
import com.google.firebase.remoteconfig.n;

import org.junit.After;
import org.junit.Before;

/** Base of the gameplay tests: the started game, and regular levels (tutorialLv 5) with given items entered the game's way. */
abstract class LevelPlay {
    GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost().start();
        host.until(() -> MainGame.instance.getScreen() instanceof GameScreen, 600);
    }

    @After
    public void stop() {
        host.stop();
    }

    Actor find(String path) {
        return MainGame.getHud().find(path, Actor.class);
    }

    /** Level lv (target 10) holding items given as id, x, y triples through its remote "levelN"; exit taps its target popup away. */
    RopeHook play(int lv, boolean exit, int... items) throws Exception {
        StringBuilder json = new StringBuilder("{\"target\":10,\"mouse\":[],\"catch\":[");
        for (int i = 0; i < items.length; i += 3)
            json.append(i > 0 ? "," : "").append("{\"id\":" + items[i] + ",\"x\":" + items[i + 1] + ",\"y\":" + items[i + 2] + "}");
        n.values.put("level" + lv, json + "]}");
        MainGame.getSession().profile.tutorialLv = 5;
        MainGame.getSession().playData.curLv = lv;
        MainGame.instance.changeScreen(new GameScreen());
        n.values.remove("level" + lv);
        host.frames(1);
        RopeHook hook = (RopeHook) HookController.getInstance().getItems().get(0).getParent();
        if (exit) {
            Actor panel = find("target/targetGr");
            host.until(() -> !panel.hasActions(), 120);
            host.tap(find("target/targetGr/exitBtn"));
            host.until(() -> !hook.finished, 60);
        }
        return hook;
    }

    /** Taps the play field when the rope points straight down, then frames until the hook is in state. */
    void drop(RopeHook hook, RopeHook.HookState state) throws Exception {
        host.until(() -> hook.getState() == RopeHook.HookState.ROTATION && Math.abs(hook.rope.getRotation()) < 2, 600);
        host.tap(640, 400);
        host.until(() -> hook.getState() == state, 400);
    }
}
