/*
 * Waits until the hero has won, then plays the hero's "strong" animation followed by "idle" and,
 * after a short delay, fires a HUD event carrying eventValue and eventLabel. update() polls
 * hero.won on each act(). The follow-up runs as actions on the main HUD, while the action itself
 * completes on its next act().
 */
package com.game.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.game.MainGame;

public class WinAction extends TemporalAction {
    String eventName, eventLabel;
    RopeHook hero;
    int eventValue;

    public static WinAction create(String eventName, String eventLabel, RopeHook hero, int eventValue) {
        WinAction action = new WinAction();
        action.eventName = eventName;
        // While waiting, the 6000 s never runs out, because update() rewinds the time on every
        // act().
        action.setDuration(6000);
        action.eventLabel = eventLabel;
        action.hero = hero;
        action.eventValue = eventValue;
        return action;
    }

    @Override
    public void finish() {
        super.finish();
        end();
        hero.finished = true;
        System.out.println("CHECK FINISH");
    }

    @Override
    protected void update(float percent) {
        // finish() only sets the time, so this runs once more as the action completes; that run
        // queues nothing again.
        if (isComplete()) return;
        if (hero.won) {
            // An empty eventName selects the "winEvent" path, with a 0.5 s delay and false passed
            // to playThen; otherwise the named event fires after 1 s, with true passed instead.
            if (this.eventName.equals("")) {
                System.out.println("B");
                MainGame.getHud().addAction(
                        Actions.sequence(
                                Actions.run(() -> playIdleOnce()),
                                Actions.delay(0.5f, Actions.run(() -> showWinEvent()))));
                super.end();
                super.finish();
            } else {
                MainGame.getHud().addAction(
                        Actions.sequence(
                                Actions.run(() -> playIdleLoop()),
                                Actions.delay(1f, Actions.run(() -> showEvent()))));
                super.end();
                super.finish();
            }
        } else {
            // keep waiting until the hero has won
            setTime(0);
        }
    }

    private void playIdleOnce() {
        hero.getAvatar().avatar.playThen("strong", "idle", false);
    }

    private void showWinEvent() {
        MainGame.getSession().inventory.resetItemStage();
        MainGame.getHud().fireEvent("winEvent", "show", eventValue, eventLabel);
        super.end();
        // Unlike showEvent(), this calls the overridden finish(), so this path also sets
        // hero.finished to true.
        finish();
    }

    private void playIdleLoop() {
        hero.getAvatar().avatar.playThen("strong", "idle", true);
    }

    private void showEvent() {
        MainGame.getSession().inventory.resetItemStage();
        MainGame.getHud().fireEvent(eventName, "show", eventValue, eventLabel);
        super.end();
        super.finish();
    }
}
