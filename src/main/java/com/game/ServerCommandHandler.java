/*
 * Handles server responses by their "cmd" field. After a device-ID login it copies the session
 * profile name into an empty display name, and it forwards leaderboard data to the HUD's ranking
 * event; other commands only log or are ignored.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;

import service.server.ServerClient;
import service.server.ServerListener;

public class ServerCommandHandler implements ServerListener {
    ServerClient client;
    public ServerCommandHandler() {
        // Login starts as soon as the handler is built, so serverClient must already be set.
        client = MainGame.instance.serverClient;
        client.login();
    }
    @Override
    public void onMessage(JsonValue response) {
        String command = response.getString("cmd");
        switch (command) {
            case "LoginWithAndroidDeviceID":
                if (client.getDisplayName().equals( "")) {
                    client.setDisplayName(MainGame.getSession().profile.name);
                }
                break;
            case "GetLeaderboard":
                MainGame.getHud().fireEvent("rankingEvent", "load", 0, response.get("data").get("Leaderboard"));
                break;
            case "UpdateUserTitleDisplayName":
                Gdx.app.log("a", "change name success");
                break;
        }
    }
}
