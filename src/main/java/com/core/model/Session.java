/*
 * Root of the saved state: one profile, play progress and inventory, each created ready to use, so
 * a new session needs no setup.
 */
package com.core.model;

import com.core.model.composite.Inventory;
import com.core.model.composite.PlayData;
import com.core.model.composite.Profile;

/**
 * Everything the game saves, stored as one JSON document by AuthServiceImpl.
 */
public class Session {
    public Profile profile = new Profile();
    public PlayData playData = new PlayData();
    public Inventory inventory = new Inventory();
}
