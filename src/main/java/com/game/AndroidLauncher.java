/*
 * Builds the platform services and hands them to MainGame through a PlatformBridge. It lays out
 * the screen as a FrameLayout holding the game view with a banner container on top. Activity pause
 * and resume are forwarded to the AdManager.
 */
package com.game;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.n;

/**
 * The Android activity: the game view fills the screen, the banner sits at its bottom centre.
 */
public class AndroidLauncher extends AndroidApplication {
    public n remoteConfig;
    public AdManager adManager;
    public FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteConfig = new n();
        analytics = FirebaseAnalytics.getInstance(this);
        adManager = new AdManager();
        PlatformBridge platformBridge = new PlatformBridge(adManager, remoteConfig, analytics, this);
        // The game view exists before the layout, which adds it first so that the banner
        // container, added next, draws above it.
        View gameView = initializeForView(new MainGame(platformBridge), new AndroidApplicationConfiguration());
        FrameLayout layout = new FrameLayout(this);
        layout.addView(gameView);
        FrameLayout bannerContainer = new FrameLayout(this);
        layout.addView(bannerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The AdManager gets the container before setContentView shows the layout.
        adManager.init(this, platformBridge, bannerContainer);
        setContentView(layout);
    }

    @Override
    protected void onPause() {
        // Ads pause before the activity's own pause handling and resume after its resume.
        adManager.pauseAds();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resumeAds();
    }
}
