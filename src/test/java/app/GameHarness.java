/*
 * Builds one shared running game for all tests and advances it by fixed frames. The GL proxy
 * reports every shader as compiled and every handle as non-zero, so rendering code runs without a
 * GPU. The fixed frame delta lets play() convert seconds into frame counts.
 */
package app;

import app.callbacks.DesktopDispatcher;
import app.core.Platform;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Starts the game once per test run the way DesktopLauncher does, on libGDX's headless backend:
 * a portrait 720x1280 screen, a GL that accepts every call, the real assets (the working
 * directory is assets/) and fresh preferences. Tests then drive frames through GameApp.render.
 */
public final class GameHarness {
    public static GameApp app;

    public static synchronized void start() {
        // Every later call reuses the same app, stage and prefs, so tests must restore any static
        // state they change.
        if (app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate stops the headless backend from running its own render loop, so frames
        // advance only through app.render calls below.
        config.updatesPerSecond = -1;
        config.preferencesDirectory = ".prefs-phase-test";
        // Deleting the saved prefs file gives each run fresh money, days and settings.
        new File(System.getProperty("user.home"), ".prefs-phase-test/pref").delete();
        // The backend gets an empty listener; GameApp is created and rendered by hand below.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    // glGetShaderiv and glGetProgramiv write 1 into their result buffer, so shader
                    // compile and link status read as success.
                    if (method.getName().matches("glGet(Shader|Program)iv")) ((IntBuffer) args[2]).put(0, 1);
                    Class<?> type = method.getReturnType();
                    // Int calls return 1, so generated handles are non-zero; booleans return
                    // false, strings "" and floats 0. All other types return null.
                    return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : type == float.class ? 0f : null;
                });
        Gdx.graphics = new MockGraphics() {
            public int getWidth() { return 720; }
            public int getHeight() { return 1280; }
            // A fixed 0.05 s delta makes every render exactly one frame at 20 per second.
            public float getDeltaTime() { return 0.05f; }
        };
        Platform.instance = new DesktopDispatcher();
        app = new GameApp();
        app.create();
        while (Bootstrap.instance == null) app.render();
    }

    /** Runs the frames of the given number of seconds, at 20 frames a second. */
    public static void play(float seconds) {
        // For example, play(0.5f) runs 10 frames and play(6) runs 120.
        for (int i = 0; i < seconds * 20; i++) app.render();
    }
}
