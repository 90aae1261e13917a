package app;

import app.callbacks.DesktopDispatcher;
import app.core.Platform;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Desktop start: run it with the assets folder as the working directory. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Platform.instance = new DesktopDispatcher();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Phase card game");
        config.setWindowedMode(405, 720);
        new Lwjgl3Application(new GameApp(), config);
    }
}
