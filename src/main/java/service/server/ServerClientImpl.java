/*
 * Queues each request on one background thread, which builds a JSON body from key-value pairs,
 * posts it and parses the reply. On success it posts to the render thread. There onReply first
 * updates the cached account id, login flag and display name, and then the listener receives the
 * wrapped reply. setDisplayName and the scoring submitScore send whatever accountId is cached, so
 * they depend on a login reply having arrived.
 */
package service.server;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP+JSON client of the game's server, whose base URL is the system property "game.server.url"
 * (e.g. http://127.0.0.1:8080). Each request is POST <base>/<cmd> with a JSON body; the server
 * answers 200 with {"data": {...}} (any other status is a failure):
 * <pre>
 * LoginWithAndroidDeviceID    {"TitleId": s, "DeviceId": s}          -> {"AccountId": s, "DisplayName": s}
 *                             (finds the device's account or creates one with DisplayName "")
 * UpdateUserTitleDisplayName  {"AccountId": s, "DisplayName": s}     -> {"DisplayName": s}
 * UpdatePlayerStatistics      {"AccountId": s, "StatisticName": s, "Value": n}   -> {}
 *                             (the board keeps the account's best value)
 * GetLeaderboard              {"StatisticName": s, "StartPosition": n, "MaxResultsCount": n}
 *                             -> {"Leaderboard": [{"DisplayName": s, "StatValue": n, "Position": n}]}
 *                             (best value first, Position zero-based, at most MaxResultsCount rows)
 * </pre>
 * An unknown AccountId gets 404. Requests run one at a time off the render thread; a reply's data
 * reaches the listener on the render thread as {"cmd": cmd, "data": data}. A failed request is
 * logged and dropped.
 */
public class ServerClientImpl implements ServerClient {
    private final String titleId, deviceId;
    /**
     * One thread runs requests strictly in the order they were sent; as a daemon it does not keep
     * the JVM alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "server");
        t.setDaemon(true);
        return t;
    });
    private ServerListener listener;
    /**
     * Written only in onReply, which runs on the render thread.
     */
    private boolean loggedIn;
    /**
     * Starts as "", the same value a login reply gives for an account without a name.
     */
    private String accountId, displayName = "";

    public ServerClientImpl(String titleId, String deviceId) {
        this.titleId = titleId;
        this.deviceId = deviceId;
    }

    @Override
    public void setListener(ServerListener listener) {
        this.listener = listener;
    }

    @Override
    public void login() {
        send("LoginWithAndroidDeviceID", "TitleId", titleId, "DeviceId", deviceId);
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public String getUsername() {
        return displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        send("UpdateUserTitleDisplayName", "AccountId", accountId, "DisplayName", name);
    }

    @Override
    public void submitScore(String board, int score) {
        send("UpdatePlayerStatistics", "AccountId", accountId, "StatisticName", board, "Value", score);
    }

    @Override
    public void submitScore(String board, int startPosition, int maxCount) {
        send("GetLeaderboard", "StatisticName", board, "StartPosition", startPosition, "MaxResultsCount", maxCount);
    }

    /** keyValues: name, value (String or Integer), name, value... */
    private void send(final String cmd, final Object... keyValues) {
        executor.execute(() -> {
            try {
                JsonValue body = new JsonValue(JsonValue.ValueType.object);
                // Pairs are read two at a time, so "TitleId", titleId, "DeviceId", deviceId gives
                // {"TitleId": ..., "DeviceId": ...}.
                for (int i = 0; i < keyValues.length; i += 2) {
                    Object v = keyValues[i + 1];
                    // Integers become JSON numbers and every other value is cast to String; a
                    // value of another type fails the cast, and the catch logs the request.
                    body.addChild((String) keyValues[i], v instanceof Integer ? new JsonValue((Integer) v) : new JsonValue((String) v));
                }
                // The base URL is read on every request, so changing the property affects later
                // requests.
                HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("game.server.url") + "/" + cmd).openConnection();
                // Ten-second limits for connecting and for reading; running over either throws,
                // and the request is logged as failed.
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/json");
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toJson(OutputType.json).getBytes(StandardCharsets.UTF_8));
                }
                // Any status but 200 throws here, so neither onReply nor the listener hears of the
                // request.
                if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
                // The "data" object is taken out of the parsed reply and becomes the "data" child
                // of the message built below.
                JsonValue data = new JsonReader().parse(c.getInputStream()).remove("data");
                JsonValue message = new JsonValue(JsonValue.ValueType.object);
                message.addChild("cmd", new JsonValue(cmd));
                message.addChild("data", data);
                Gdx.app.postRunnable(() -> {
                    // onReply runs first, so isLoggedIn and getDisplayName already reflect this
                    // reply when the listener is called.
                    onReply(cmd, data);
                    if (listener != null) listener.onMessage(message);
                });
            } catch (Exception e) {
                Gdx.app.error("ServerClient", cmd + " failed", e);
            }
        });
    }

    /** Keeps the account state from the replies before the listener sees them. */
    private void onReply(String cmd, JsonValue data) {
        if (cmd.equals("LoginWithAndroidDeviceID")) {
            // Kept for every later request that sends AccountId.
            accountId = data.getString("AccountId");
            loggedIn = true;
        }
        // Any reply carrying DisplayName, from login or rename, updates the cache; a login reply
        // with "" sets it to "".
        if (data.has("DisplayName")) displayName = data.getString("DisplayName");
    }
}
