/*
 * Fronts the ad provider for the game. init builds an AdProviderImpl; readiness, banner, pause and
 * resume calls are forwarded to it, and its two-flag AdCallback results are narrowed to the single
 * boolean of PlatformCallback. Fullscreen ads are also held to a minimum gap read from platform
 * config. init must run first, and only pauseAds and resumeAds tolerate a missing provider.
 */
package com.game;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.h_2;

import service.platform.Platform;
import service.platform.PlatformCallback;

public class AdManager {
    AdProvider adProvider = null;
    Activity activity;
    h_2 interstitial = null;
    FrameLayout bannerContainer;
    Platform platform;
    /**
     * Time of the last fullscreen request in epoch milliseconds; at 0 the first request passes the
     * gap check.
     */
    long lastFullscreenTime = 0;
    public void init(Activity activity, Platform platform, FrameLayout bannerContainer) {
        Log.i("ZenAds", "InitAd");
        this.activity = activity;
        this.platform = platform;
        this.bannerContainer = bannerContainer;
        adProvider = new AdProviderImpl();
        adProvider.init(activity, platform, bannerContainer, true);
    }
    public boolean isFullscreenReady() {
        return adProvider.isFullscreenReady();
    }
    public boolean isBannerReady() {
        return adProvider.isBannerReady();
    }
    public boolean isRewardedReady() {
        return adProvider.isRewardedReady();
    }
    public void setBannerVisible(boolean visible) {
        adProvider.setBannerVisible(visible);
    }
    public void showFullscreenAd(PlatformCallback callback) {
        if (!adProvider.isFullscreenReady()) {
            callback.onResult(false);
            return;
        }

        // Gap in milliseconds, 80000 when the key has no usable value. If the last ad was
        // requested at 1,000,000 and now is 1,050,000, the gap is 50,000, which is not above
        // 80,000, so the callback gets false.
        int intervalMs = platform.getInt("fullscreenTime", 80000);
        long current = System.currentTimeMillis();
        if (current - lastFullscreenTime > intervalMs) {
            // Any provider result reports true, whatever its two flags, and the time stamp below
            // is taken when the ad is requested, not when it closes.
            adProvider.showFullscreenAd((showAd, earned) -> {
                callback.onResult(true);
            });
            lastFullscreenTime = System.currentTimeMillis();
        } else {
            callback.onResult(false);
            return;
        }
    }
    public void showRewardedAd(PlatformCallback callback) {
        adProvider.showRewardedAd((showAd, earned) -> {
            // The reward needs the whole ad: one closed early is shown but not earned.
            callback.onResult(showAd && earned);
        });
    }
    public void pauseAds() {
        if (adProvider != null) adProvider.onPause();
    }
    public void resumeAds() {
        if (adProvider != null) adProvider.onResume();
    }
}
