package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.action.RopeHook;
import com.game.level.HookController;
import com.game.screen.GameScreen;
import com.google.firebase.remoteconfig.n;

/** A regular level (tutorialLv 5) with the given items, entered the game's way, for the gameplay tests. */
class LevelPlay {
    /** Level lv with items given as id, x, y triples (target 10), past its target popup when exit is set. */
    static RopeHook play(GameHost host, int lv, boolean exit, int... items) throws Exception {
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
            Actor panel = MainGame.getHud().find("target/targetGr", Actor.class);
            host.until(() -> !panel.hasActions(), 120);
            host.tap(MainGame.getHud().find("target/targetGr/exitBtn", Actor.class));
            host.until(() -> !hook.finished, 60);
        }
        return hook;
    }

    /** Taps the play field when the swinging rope points straight down, then frames until the hook is in state. */
    static void drop(GameHost host, RopeHook hook, RopeHook.HookState state) throws Exception {
        host.until(() -> hook.getState() == RopeHook.HookState.ROTATION && Math.abs(hook.rope.getRotation()) < 2, 600);
        host.tap(640, 400);
        host.until(() -> hook.getState() == state, 400);
    }
}
