/*
 * Reads and writes the whole session through libGDX Json and Preferences. load must come before
 * save, because save does nothing while no session is held.
 */
package com.core.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.core.model.Session;

/**
 * Stores the session as JSON under the key "session" in the Preferences named storeName.
 */
public class AuthServiceImpl implements AuthService {
    private final Preferences prefs;
    private final Json json = new Json(OutputType.json);
    private Session session;

    public AuthServiceImpl(String storeName) {
        prefs = Gdx.app.getPreferences(storeName);
    }

    @Override
    public void load(Callback callback) {
        String saved = prefs.getString("session", null);
        try {
            // A missing key means a first start. An unreadable save is replaced by a new session,
            // and the next save writes over the old data.
            session = saved == null ? new Session() : json.fromJson(Session.class, saved);
        } catch (Exception e) {
            Gdx.app.error("AuthService", "saved session unreadable, starting a new one", e);
            session = new Session();
        }
        Gdx.app.log("AuthService", (saved == null ? "new session" : "session loaded") + ": level " + session.playData.curLv);
        callback.onLoad(session);
    }

    @Override
    public void save() {
        if (session == null) return;
        prefs.putString("session", json.toJson(session));
        // flush commits the change to storage; putString alone does not.
        prefs.flush();
    }
}
