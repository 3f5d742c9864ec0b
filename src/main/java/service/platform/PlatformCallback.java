/*
 * A single-method boolean callback used by Platform's ad requests.
 */
package service.platform;

/**
 * Result of an ad or confirm request: true when it was shown (or, for rewarded ads, completed).
 */
public interface PlatformCallback {
    void onResult(boolean result);
}
