/*
 * Starts the desktop build: it installs the desktop dispatcher as the platform service, opens a
 * 405x720 LWJGL3 window and runs GameApp in it. The application is subclassed only to swap in an
 * input whose text prompt is a Swing dialog.
 */
package app;

import app.callbacks.DesktopDispatcher;
import app.core.Platform;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import javax.swing.JOptionPane;

/** Desktop start: run it with the assets folder as the working directory. */
public class DesktopLauncher {
    public static void main(String[] args) {
        // The Lwjgl3Application constructor below starts the loop and calls GameApp.create, so the
        // dispatcher has to be in Platform.instance before that line runs.
        Platform.instance = new DesktopDispatcher();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Phase card game");
        // A 405x720 window is a portrait 9:16 shape, the same ratio as the 720x1280 screen the
        // test harness fakes.
        config.setWindowedMode(405, 720);
        new Lwjgl3Application(new GameApp(), config) {
            // The desktop backend has no text input dialog of its own; the player's name needs one.
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public void getTextInput(TextInputListener listener, String title, String text, String hint) {
                        // JOptionPane.showInputDialog blocks the calling render thread until the
                        // dialog closes. The title becomes the message and text becomes the
                        // initial value; the hint is not used.
                        String value = JOptionPane.showInputDialog(null, title, text);
                        // A null result means the dialog was cancelled or closed, which is
                        // reported as canceled rather than as an empty input.
                        if (value == null) listener.canceled();
                        else listener.input(value);
                    }
                };
            }
        };
    }
}
