/*
 * Runs the game's lifecycle on libGDX. create sizes the virtual screen, builds the console and HUD
 * and loads the "ui" atlas synchronously, then loads the session through the platform's storage
 * and only after that switches to LoadingScreen; until the session arrives, render draws nothing.
 * The static getters reach the running game through Gdx.app.getApplicationListener, so they work
 * only once this object is the application listener, while instance is set in the constructor for
 * code that needs it earlier.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.core.model.Session;
import com.core.util.Assets;
import com.core.util.BaseGame;
import com.core.util.LayerUtil;
import com.core.util.SoundPlayer;
import com.core.utils.AuthService;
import com.core.utils.hud.Hud;
import com.core.utils.hud.HudManager;
import com.core.utils.hud.widget.HudRegistry;
import com.game.actor.GameStage;
import com.game.screen.LoadingScreen;
import com.strongjoshua.console.Console;
import com.strongjoshua.console.GUIConsole;

import service.platform.Platform;
import service.server.ServerClient;

public class MainGame extends BaseGame {
    public static float scale;
    public static Console console;
    public static int viewWidth;
    public static int viewHeight;
    public static MainGame instance;
    private Hud hud;
    private Session session;
    private Assets assets;
    private AuthService authService;
    private final Platform platform;
    public ServerClient serverClient;

    public MainGame(Platform platform) {
        this.platform = platform;
        instance = this;
    }
    public static Assets getAssets() {
        return ((MainGame) Gdx.app.getApplicationListener()).assets;
    }
    public static Hud getHud() {
        return ((MainGame) Gdx.app.getApplicationListener()).hud;
    }

    private void initScreen() {
        // Virtual width that keeps the screen's aspect ratio at a fixed height of 720; a 1920x1080
        // screen gives 1920*720/1080 = 1280.
        float max = (float) Gdx.graphics.getWidth() * 720 / Gdx.graphics.getHeight();
        scale = Gdx.graphics.getHeight() / 720.0f;
        LayerUtil.init(max, 720.0f, 0f, 0f);
        // Must follow LayerUtil.init, since initConsole installs LayerUtil's input processor.
        initConsole();
        hud = new Hud(max, 720.0f);
        HudRegistry.manager = new HudManager(hud);
        SoundPlayer.init();
    }
    private void initConsole() {
        console = new GUIConsole(new Skin(Gdx.files.internal("test_skin/uiskin.json")), false);
        console.setDisplayKeyID(Keys.GRAVE);
        console.setLoggingToSystem(true);
        console.setTitle("Console");
        console.setHoverColor(Color.WHITE);
        console.setNoHoverColor(Color.BLUE);
        console.setHoverAlpha(1f);
        console.setNoHoverAlpha(1f);
        InputMultiplexer mul = new InputMultiplexer();
        mul.addProcessor(LayerUtil.getInputProcessor());
        Gdx.input.setInputProcessor(mul);
        console.setMaxEntries(100);
        console.resetInputProcessing();
        console.resetInputProcessing();
        console.setSizePercent(100, 60);
        console.setPositionPercent(0, 100);
        console.setCommandExecutor(new GameStage());
        console.enableSubmitButton(true);
        console.setSubmitText("Fire!");
        console.setVisible(false);
    }
    /**
     * Called from the storage load callback; storing the session first is what lets render start
     * drawing the LoadingScreen.
     */
    private void startWithSession(Session s) {
        session = s;
        setScreen(new LoadingScreen());
        System.gc();
    }
    public static Platform getPlatform() {
        return ((MainGame) Gdx.app.getApplicationListener()).platform;
    }
    public static Session getSession() {
        return ((MainGame) Gdx.app.getApplicationListener()).session;
    }
    /**
     * Does nothing before create has assigned authService.
     */
    public static void saveSession() {
        AuthService service = ((MainGame) Gdx.app.getApplicationListener()).authService;
        if (service != null) {
            service.save();
        }
    }

    @Override
    public void create() {
        initScreen();
        assets = new Assets();
        // LoadingScreen.show() builds its art from the "ui" atlas before its own queue runs.
        assets.loadAtlasGroup("ui");
        assets.finishLoading();
        authService = platform.getStorage();
        // Loading may finish later; the game stays blank until the callback stores the session.
        authService.load(s -> {
            startWithSession(s);
        });
        // serverClient must be set before ServerCommandHandler is built, because its constructor
        // reads MainGame.instance.serverClient and logs in at once.
        serverClient = platform.getServerClient();
        serverClient.setListener(new ServerCommandHandler());
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void render() {
        // Skips both the screen and the console until a session exists.
        if (session == null) return;
        super.render();
        if (console != null) console.draw();
    }

    @Override
    public void resize(int width, int height) {
        platform.flush();
        float screenHeight = Gdx.graphics.getHeight();
        // viewWidth and viewHeight keep the first non-zero size and are not updated on later
        // resizes.
        if (viewWidth == 0)
            viewWidth = width;
        if (viewHeight == 0) viewHeight = height;
        // The same height/720 pixel scale as initScreen, for the new size. For example, 1920x1080
        // gives 1.5.
        float scale = screenHeight / 720.0f;
        MainGame.scale = scale;
        console.setSize(width, height);
        super.resize(width, height);
    }
}
