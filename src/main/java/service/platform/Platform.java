/*
 * Lists the services the game calls on the host: key lookups with defaults, ad readiness and
 * display with callbacks, banner visibility, the server client, saved data and analytics logging.
 */
package service.platform;

import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.AuthService;

import service.server.ServerClient;

/**
 * What the game asks of the device: remote settings, ads, analytics, the server and storage.
 */
public interface Platform {
    int getInt(String key, int def);

    String getString(String key, String def);

    String getConfigValue(String key);

    void flush();

    boolean isFullscreenReady();

    boolean isRewardedReady();

    /**
     * Fullscreen ads take separate start and finish callbacks; rewarded ads take one.
     */
    void showFullscreenAd(PlatformCallback onStart, PlatformCallback onFinish);

    void showRewardedAd(PlatformCallback callback);

    void setBannerVisible(boolean isVisible);

    ServerClient getServerClient();

    AuthService getStorage();

    void logEvent(String name);

    void logEventWithParams(String name, ObjectMap<String, Object> params);

    void logMessage(String message);
}
