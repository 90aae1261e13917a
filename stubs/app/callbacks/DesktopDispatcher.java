package app.callbacks;

import com.badlogic.gdx.Gdx;

import java.util.Locale;

/**
 * Stand-in for the outside services (ads, analytics, rating, store page, remote config) on the
 * desktop. Remote config answers the fallback; analytics and shows only write a log line; a
 * rewarded video is ready and completes unless a test sets the fields below.
 */
public class DesktopDispatcher implements Dispatcher {
    public static boolean videoReady = true;
    public static boolean videoSucceeds = true;

    private static void log(String message) {
        Gdx.app.log("Platform", message);
    }

    public String resolve(String key, String fallback) {
        return fallback;
    }

    public void reportError(Throwable error) {
        Gdx.app.error("Platform", "error " + error);
    }

    public void registerCallback(Callback callback) {
        log("rewarded video, success " + videoSucceeds);
        callback.onResult(videoSucceeds);
    }

    public boolean isReady() {
        return true;
    }

    public String getLabel() {
        return Locale.getDefault().toString();
    }

    public boolean isActive() {
        return videoReady;
    }

    public void setTitle(String title) {
        log("store page " + title);
    }

    public void logMessage(String message) {
        log("screen " + message);
    }

    public void start() {
        log("rate dialog");
    }

    public void stop() {
        log("interstitial");
    }

    public void sendMessage(String message) {
        log(message);
    }

    public void setEnabled(boolean flag) {
        log("banner " + flag);
    }

    public int findPosition(String source, int offset) {
        return offset;
    }

    public void flush() {
        log("quit popup");
    }
}
