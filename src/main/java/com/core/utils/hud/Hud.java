/*
 * Acts as the central lookup and event hub for the HUD. Actors are reached by slash paths, either
 * through names registered here or through the named maps of the HudGroups below them. Clicks or
 * code fire events keyed by strings to listener lists: bindClick ties a path's actor to an event,
 * send delivers to each listener in registration order, and reset clears everything between
 * screens.
 */
package com.core.utils.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.hud.event.GameEventListener;

/**
 * Root group of the HUD layer. Popups register themselves by name (the first segment of a path
 * such as "header/scoreGr/icGold"; the rest names children) and listen to events by event name.
 */
public class Hud extends HudGroup {
    private final ObjectMap<String, Actor> actors = new ObjectMap<>();
    private final ObjectMap<String, Array<GameEventListener>> listeners = new ObjectMap<>();

    public Hud(float width, float height) {
        super(width, height);
    }

    /** Registers an actor (not added to the HUD) so paths can start with its name. */
    public void registerActor(String name, Actor actor) {
        actor.setName(name);
        // put replaces any actor already registered under the same name.
        actors.put(name, actor);
    }

    /**
     * Makes the path find the actor again, without renaming it (e.g. "header/scoreGr" keeps the name
     * "scoreGr"): the group at the path's parent keeps it under the last name, a one-name path is registered.
     */
    public void restoreActor(String path, Actor actor) {
        // For header/scoreGr, the cut splits off scoreGr, and the path header must resolve to a
        // HudGroup; that group's named map then takes the actor, replacing whatever it held under
        // that name.
        int cut = path.lastIndexOf('/');
        if (cut < 0) actors.put(path, actor);
        else find(path.substring(0, cut), HudGroup.class).named.put(path.substring(cut + 1), actor);
    }

    /** The first segment is a registered name, else a child's name; the rest are child names. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Actor> T find(String path, Class<T> type) {
        int cut = path.indexOf('/');
        // A registered name takes precedence over a child with the same name; the fallback walks
        // the whole path from the Hud itself.
        Actor root = actors.get(cut < 0 ? path : path.substring(0, cut));
        if (root == null) return super.find(path, type);
        return (T) (cut < 0 ? root : walk(root, path.substring(cut + 1)));
    }

    public void registerListener(String event, GameEventListener listener) {
        Array<GameEventListener> list = listeners.get(event);
        if (list == null) listeners.put(event, list = new Array<>());
        // The check is by identity, so registering the same listener twice does not make it fire
        // twice.
        if (!list.contains(listener, true)) list.add(listener);
    }

    /** A click on the actor at path calls the event's listeners with that actor. */
    public void bindClick(String path, final String event, final String type, final int value, final Object params) {
        // The actor is resolved once, here; the click listener keeps it even if the path later
        // points elsewhere.
        final Actor actor = find(path, Actor.class);
        if (actor == null) {
            Gdx.app.error("Hud", "bindClick: nothing at " + path);
            return;
        }
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                // The event, type, value and params are fixed at binding, so every click sends the
                // same values.
                send(event, actor, type, value, params);
            }
        });
    }

    /** Calls onEvent(null, type, value, params) on each listener of the event. */
    public void fireEvent(String event, String type, int value, Object params) {
        send(event, null, type, value, params);
    }

    /** Like a click on the actor at path: nothing while it takes no touches (a disabled button). */
    public void fireActorEvent(String path, String event, String type, int value, Object params) {
        Actor actor = find(path, Actor.class);
        // isTouchable is true only for Touchable.enabled, so actors set to childrenOnly are
        // skipped as well.
        if (actor.isTouchable()) send(event, actor, type, value, params);
    }

    private void send(String event, Actor actor, String type, int value, Object params) {
        Array<GameEventListener> list = listeners.get(event);
        if (list == null) return;
        // a listener may (un)register while handling, so walk a copy
        for (GameEventListener l : list.toArray(GameEventListener.class))
            l.onEvent(actor, type, value, params);
    }

    /** Empties the HUD between screens: children, actions, named and registered actors, listeners. */
    public void reset() {
        clearChildren();
        clearActions();
        // Only the Hud's own named map is cleared here; nested HudGroups keep theirs.
        named.clear();
        actors.clear();
        listeners.clear();
    }
}
