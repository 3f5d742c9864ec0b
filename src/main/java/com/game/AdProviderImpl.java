/*
 * Drives three ad objects for the Android activity. init stores the activity and banner container,
 * calls load on each ad and adds a 320x50 placeholder view to the hidden container. Show requests
 * and banner changes run on the UI thread, and show results are posted back to the libGDX render
 * thread. A pause flag makes every readiness check false between onPause and onResume.
 */
package com.game;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.h_2;

import service.platform.Platform;

/**
 * AdProvider over the ad SDK: one fullscreen, one rewarded and one banner ad, each loaded at init
 * and reloaded after it is shown; results reach the game on its render thread. The banner is a view in the container, hidden until asked for.
 */
public class AdProviderImpl implements AdProvider {
    private final h_2 fullscreen = new h_2("fullscreen");
    private final h_2 rewarded = new h_2("rewarded");
    private final h_2 banner = new h_2("banner");
    private Activity activity;
    private FrameLayout container;
    private boolean paused;

    @Override
    public void init(Activity activity, Platform platform, FrameLayout container, boolean isTest) {
        this.activity = activity;
        this.container = container;
        fullscreen.load();
        rewarded.load();
        banner.load();
        // A plain 320x50 view; the container stays GONE until setBannerVisible shows it.
        container.addView(new View(activity), new FrameLayout.LayoutParams(320, 50));
        container.setVisibility(View.GONE);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        // The container is visible only when asked for and banner.isLoaded() is true; otherwise it
        // is hidden.
        activity.runOnUiThread(() -> container.setVisibility(visible && banner.isLoaded() ? View.VISIBLE : View.GONE));
    }

    @Override
    public void showFullscreenAd(AdCallback callback) {
        show(fullscreen, callback);
    }

    @Override
    public void showRewardedAd(AdCallback callback) {
        show(rewarded, callback);
    }

    private void show(h_2 ad, AdCallback callback) {
        // The two flags passed to the lambda reach callback.onResult unchanged, on the render
        // thread.
        activity.runOnUiThread(() -> ad.show((shown, earned) -> Gdx.app.postRunnable(() -> callback.onResult(shown, earned))));
    }

    @Override
    public boolean isFullscreenReady() {
        return !paused && fullscreen.isLoaded();
    }

    @Override
    public boolean isBannerReady() {
        return !paused && banner.isLoaded();
    }

    @Override
    public boolean isRewardedReady() {
        return !paused && rewarded.isLoaded();
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
    }
}
