// Stand-in for the game's online server, outside code that can't be had here: a small HTTP server
// on 127.0.0.1 keeping accounts by device id, display names, the best score per board and the
// leaderboards, speaking the protocol service.server.ServerClientImpl describes: POST <url>/<cmd>
// with a JSON body; the reply is {"data": {...}}; requests after the login name the account by
// body "AccountId" (an unknown one gets 404). Each command is one case of handle().
package stubs.server;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in memory in two maps that point to the same Account objects: byDevice for the
 * login and byId for later requests. start() must come before stop(). exchange() runs handle()
 * under the object's lock. An IllegalStateException from handle() becomes a 404 reply. Any other
 * runtime failure, such as a missing body field or an unknown command, becomes a 400 reply with an
 * "error" text. Leaderboard rows are sorted by best score, highest first, and each row's Position
 * is its zero-based index.
 */
public class GameServer {
    static class Account {
        String id, displayName = "";
        final Map<String, Integer> best = new HashMap<>();
    }

    private final Map<String, Account> byDevice = new HashMap<>(), byId = new HashMap<>();
    private HttpServer http;

    /** Starts on a free port and returns the base URL, e.g. http://127.0.0.1:PORT. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String cmd = ex.getRequestURI().getPath().substring(1);
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonValue body = text.isBlank() ? new JsonValue(JsonValue.ValueType.object) : new JsonReader().parse(text);
        JsonValue reply = object();
        int code = 200;
        try {
            synchronized (this) {
                put(reply, "data", handle(cmd, body, byId.get(body.getString("AccountId", ""))));
            }
        } catch (IllegalStateException e) {
            code = 404;
            put(reply, "error", e.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            put(reply, "error", String.valueOf(e.getMessage()));
        }
        byte[] out = reply.toJson(JsonWriter.OutputType.json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static JsonValue object() {
        return new JsonValue(JsonValue.ValueType.object);
    }

    private static void put(JsonValue parent, String name, Object v) {
        parent.addChild(name, v instanceof JsonValue ? (JsonValue) v : v instanceof String ? new JsonValue((String) v)
                : v instanceof Boolean ? new JsonValue((Boolean) v) : new JsonValue(((Number) v).longValue()));
    }

    /** The server's work: cmd and its JSON body in, the reply's data out. */
    JsonValue handle(String cmd, JsonValue body, Account account) {
        JsonValue data = object();
        if (cmd.equals("LoginWithAndroidDeviceID")) {
            String device = body.getString("DeviceId");
            account = byDevice.get(device);
            if (account == null) {
                account = new Account();
                account.id = Integer.toHexString(device.hashCode()) + byId.size();
                byDevice.put(device, account);
                byId.put(account.id, account);
            }
            put(data, "AccountId", account.id);
            put(data, "DisplayName", account.displayName);
            return data;
        }
        if (account == null && !cmd.equals("GetLeaderboard")) throw new IllegalStateException("unknown account");
        switch (cmd) {
            case "UpdateUserTitleDisplayName":
                account.displayName = body.getString("DisplayName");
                put(data, "DisplayName", account.displayName);
                break;
            case "UpdatePlayerStatistics":
                account.best.merge(body.getString("StatisticName"), body.getInt("Value"), Math::max);
                break;
            case "GetLeaderboard":
                String board = body.getString("StatisticName");
                List<Account> rows = new ArrayList<>();
                for (Account a : byId.values()) if (a.best.containsKey(board)) rows.add(a);
                rows.sort((a, b) -> b.best.get(board) - a.best.get(board));
                JsonValue list = new JsonValue(JsonValue.ValueType.array);
                int from = body.getInt("StartPosition", 0), max = body.getInt("MaxResultsCount", 100);
                for (int i = from; i < rows.size() && i < from + max; i++) {
                    JsonValue row = object();
                    put(row, "DisplayName", rows.get(i).displayName);
                    put(row, "StatValue", rows.get(i).best.get(board));
                    put(row, "Position", i);
                    list.addChild(row);
                }
                put(data, "Leaderboard", list);
                break;
            default:
                throw new IllegalArgumentException("unknown command " + cmd);
        }
        return data;
    }
}
