/*
 * Persistence contract for the session: load delivers it through a callback, and save writes back
 * the one that was loaded.
 */
package com.core.utils;

import com.core.model.Session;

/**
 * Keeps the session between runs.
 */
public interface AuthService {
    /** Hands the saved session, or a new one on a first start, to the callback. */
    void load(Callback callback);

    /** Writes the loaded session out. */
    void save();

    interface Callback {
        void onLoad(Session session);
    }
}
