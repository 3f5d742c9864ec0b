// Stand-in for the ad SDK's ad object, outside code that can't be had here. An ad loads at once;
// show() reports whether it was shown and, for a rewarded ad, the reward. A test makes a kind
// ("fullscreen", "rewarded", "banner") not ready by adding it to h_2.noFill, and has the user close
// a rewarded ad before its end (shown, no reward) by setting h_2.closedEarly.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class h_2 {
    public static final Set<String> noFill = new HashSet<>();
    /** The kinds of the ads shown, in order. */
    public static final List<String> shown = new ArrayList<>();
    public static boolean closedEarly;
    public final String kind;
    private boolean loaded;

    public interface Listener {
        void onClosed(boolean shown, boolean earned);
    }

    public h_2(String kind) {
        this.kind = kind;
    }

    public void load() {
        loaded = !noFill.contains(kind);
    }

    public boolean isLoaded() {
        return loaded && !noFill.contains(kind);
    }

    public void show(Listener listener) {
        boolean ok = isLoaded();
        if (ok) shown.add(kind);
        load();
        listener.onClosed(ok, ok && kind.equals("rewarded") && !closedEarly);
    }
}
