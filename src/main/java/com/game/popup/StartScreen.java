/*
 * Title screen with a play button and a settings button in the "startGr" group. Play tears down
 * the HUD and layers and opens GameScreen; settings fires "show" on "settingEvent", which
 * SettingScreen handles.
 */
package com.game.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.core.util.LayerUtil;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.event.GameEventListener;
import com.game.MainGame;
import com.game.screen.GameScreen;

public class StartScreen extends Toast implements GameEventListener {
    public StartScreen(){
        setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        MainGame.getHud().registerActor("start", this);
        MainGame.getHud().registerListener("startEvent", this);

        ImageBuilder.create().region("loadingscreen").position(0,0).align(1).parent(this).build();
        GroupBuilder.create().size(LayerUtil.getWidth(), LayerUtil.getHeight()).position(0,0).align(12).parent(this).name("startGr").
            children(
                ImageBuilder.create().region("title").position(0,0).align(3),
                ImageBuilder.create().region("woodenpole_loadingscreen").position(160,0).align(12),
                ButtonBuilder.create().background("btn_play").position(40,100).align(12).name("playBtn"),
                ButtonBuilder.create().background("btn_setting").position(20,10).align(18).name("settingBtn")
            ).build();

        MainGame.getHud().bindClick("start/startGr/playBtn", "startEvent", "play",0,null);
        MainGame.getHud().bindClick("start/startGr/settingBtn", "startEvent", "setting",0,null);
    }

    @Override
    public void onEvent(Actor ta, String event, int param, Object delta) {
        switch (event){
            case "play":
                // The HUD is reset and the layers cleared before setScreen, the same order
                // ShopScreen uses for its play action.
                MainGame.getHud().reset();
                LayerUtil.clearAll();
                MainGame.instance.setScreen(new GameScreen());
                break;
            case "setting":
                MainGame.getHud().fireEvent("settingEvent", "show", 0, null);
                break;
            // No button in this screen is bound to "rank" or "shop"; "rank" forwards "show" to
            // "rankingEvent".
            case "rank":
                MainGame.getHud().fireEvent("rankingEvent", "show",0,null);
                break;
            case "shop":
                break;
        }
    }
}
