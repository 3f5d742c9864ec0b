/*
 * Contract that AdManager drives: init once, then query readiness, toggle the banner, forward
 * pause and resume, and show ads whose outcome arrives through AdCallback's separate shown and
 * earned flags.
 */
package com.game;

import android.app.Activity;
import android.widget.FrameLayout;

import service.platform.Platform;

public interface AdProvider {
    void init(Activity activity, Platform platform, FrameLayout container, boolean isTest);
    void setBannerVisible(boolean visible);
    void showFullscreenAd(AdCallback callback);
    void showRewardedAd(AdCallback callback);
    boolean isFullscreenReady();
    boolean isBannerReady();
    boolean isRewardedReady();
    void onPause();
    void onResume();
    interface AdCallback {
        void onResult(boolean adShown, boolean rewardEarned);
    }
}
