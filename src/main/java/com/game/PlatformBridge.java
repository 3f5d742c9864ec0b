/*
 * Implements Platform on Android by delegating to the launcher's fields. Config reads go to
 * launcher.remoteConfig and fall back to the caller's default, ad calls go to launcher.adManager
 * when it exists, and events go to launcher.analytics with failures swallowed. The server client
 * is built once in the constructor with the device's ANDROID_ID, while getStorage builds a new
 * AuthServiceImpl on every call.
 */
package com.game;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.AuthService;
import com.core.utils.AuthServiceImpl;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.n;

import service.platform.Platform;
import service.platform.PlatformCallback;
import service.server.ServerClient;
import service.server.ServerClientImpl;

public class PlatformBridge implements Platform {
    AndroidLauncher launcher;
    ServerClient serverClient;

    public PlatformBridge(AdManager adManager, n remoteConfig, FirebaseAnalytics analytics,
                          AndroidLauncher launcher) {
        this.launcher = launcher;
        serverClient = new ServerClientImpl("YOUR_TITLE_ID", Settings.Secure.getString(launcher.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }
    @Override
    public int getInt(String key, int def) {
        // Reads through getString with the default as text, so a missing key yields def; a value
        // such as "abc" fails Integer.parseInt and also yields def.
        try {
            String str = getString(key, def + "");
            return Integer.parseInt(str);
        } catch (Exception e) {
            return def;
        }
    }
    @Override
    public void flush() {
    }
    @Override
    public String getString(String key, String def) {
        // An empty result, a null result (its equals call throws) or any other exception all give
        // def.
        try {
            String r = launcher.remoteConfig.g(key);
            if (r.equals("")) return def;
            else return r;
        } catch (Exception e) {
            return def;
        }
    }
    @Override
    public String getConfigValue(String key) {
        return null;
    }
    @Override
    public boolean isFullscreenReady() {
        if (launcher.adManager != null)
            return launcher.adManager.isFullscreenReady();
        else return false;
    }
    @Override
    public boolean isRewardedReady() {
        if (launcher.adManager == null) return false;
        else  return launcher.adManager.isRewardedReady();
    }
    @Override
    public void showFullscreenAd(PlatformCallback onStart, PlatformCallback onFinish) {
        // Only onFinish is passed on, and when launcher.adManager is null neither callback runs.
        if (launcher.adManager != null)
            launcher.adManager.showFullscreenAd(onFinish);
    }
    @Override
    public void showRewardedAd(PlatformCallback callback) {
        if (launcher.adManager != null)
            launcher.adManager.showRewardedAd(callback);
    }
    @Override
    public void setBannerVisible(boolean isVisible) {
        System.out.println("IS BANNER: " + isVisible);
        if (launcher.adManager != null)
            launcher.adManager.setBannerVisible(isVisible);
    }

    @Override
    public ServerClient getServerClient() {
        return serverClient;
    }
    @Override
    public AuthService getStorage() {
        return new AuthServiceImpl("com.billyadventure");
    }
    @Override
    public void logEvent(String name) {
        // Events go out with an empty Bundle; exceptions are dropped, so analytics errors never
        // reach the game.
        try {
            Bundle params = new Bundle();
            launcher.analytics.logEvent(name, params);
        } catch (Exception ignored){
        }
    }
    @Override
    public void logEventWithParams(String name, ObjectMap<String, Object> params) {
        try {
            Bundle bundle = new Bundle();
            for (ObjectMap.Entry<String, Object> e : params) {
                // For example, params {lv: 3, win: true, t: 1.5f} become putInt lv 3, putBoolean
                // win true and putString t "1.5".
                Object val = e.value;
                // Integer and Boolean values keep their types. Any other value goes as its text.
                if (val instanceof Integer) {
                    bundle.putInt(e.key, (int)val);
                } else if (val instanceof Boolean) {
                    bundle.putBoolean(e.key, (boolean) val);
                } else {
                    bundle.putString(e.key, String.valueOf(val));
                }
            }
            launcher.analytics.logEvent(name, bundle);
        } catch (Exception ignored){
        }
    }
    @Override
    public void logMessage(String message) {
        // Writes to the Android log at info level under the tag "Game".
        Log.i("Game", message);
    }
}
