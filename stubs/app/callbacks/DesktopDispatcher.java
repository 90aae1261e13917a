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

    public String getConfigString(String key, String fallback) {
        return fallback;
    }

    public void reportError(Throwable error) {
        Gdx.app.error("Platform", "error " + error);
    }

    public void showRewardedVideo(Callback callback) {
        log("rewarded video, success " + videoSucceeds);
        callback.onResult(videoSucceeds);
    }

    public boolean isOnline() {
        return true;
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public boolean isRewardedVideoReady() {
        return videoReady;
    }

    public void openStorePage(String packageName) {
        log("store page " + packageName);
    }

    public void logEvent(String name) {
        log("event " + name);
    }

    public void rateApp() {
        log("rate dialog");
    }

    public void showInterstitial() {
        log("interstitial");
    }

    public void consoleLog(String message) {
        log(message);
    }

    public void setEnabled(boolean flag) {
        log("banner " + flag);
    }

    public int getConfigInt(String key, int fallback) {
        return fallback;
    }

    public void onQuitPopup() {
        log("quit popup");
    }
}
