/*
 * Callback that ServerClientImpl calls on the render thread once per successful reply.
 */
package service.server;

import com.badlogic.gdx.utils.JsonValue;

/**
 * Gets each server reply on the render thread as {"cmd": request name, "data": {...}}.
 */
public interface ServerListener {
    void onMessage(JsonValue response);
}
