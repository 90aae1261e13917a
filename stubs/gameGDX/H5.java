package gameGDX;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the browser build's audio bridge. The game calls it only when it runs as WebGL,
 * which this desktop build never does; each call just logs the sound it would have handled.
 */
public class H5 {
    public static void loadSound_H5(String path) {
        Gdx.app.log("H5", "load " + path);
    }

    public static void playMusic(String path) {
        Gdx.app.log("H5", "music " + path);
    }

    public static void playSound(String path) {
        Gdx.app.log("H5", "sound " + path);
    }
}
