/*
 * Requests return at once and report only through the listener, so callers read results in
 * ServerListener.onMessage by reply name. The two submitScore overloads differ in arity: the
 * three-argument one reads the board instead of writing to it.
 */
package service.server;

/**
 * The game's online account and leaderboard. Requests run in the background; replies reach the
 * listener.
 */
public interface ServerClient {
    void setListener(ServerListener listener);

    /** Logs in with the device id; replies "LoginWithAndroidDeviceID". */
    void login();

    boolean isLoggedIn();

    /** The name this player's leaderboard rows carry (the display name). */
    String getUsername();

    /** The display name from the login reply, "" when none is set. */
    String getDisplayName();

    /** Replies "UpdateUserTitleDisplayName". */
    void setDisplayName(String name);

    /** Submits a score to the board, which keeps the best; replies "UpdatePlayerStatistics". */
    void submitScore(String board, int score);

    /** Asks for maxCount rows of the board from startPosition; replies "GetLeaderboard". */
    void submitScore(String board, int startPosition, int maxCount);
}
