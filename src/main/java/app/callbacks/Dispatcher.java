package app.callbacks;

public interface Dispatcher {

    String getConfigString(String key, String fallback);

    void reportError(Throwable error);

    void showRewardedVideo(Callback callback);

    boolean isOnline();

    String getLocale();

    boolean isRewardedVideoReady();

    void openStorePage(String packageName);

    void logEvent(String name);

    void rateApp();

    void showInterstitial();

    void consoleLog(String message);

    void setEnabled(boolean flag);

    int getConfigInt(String key, int fallback);

    void onQuitPopup();

    /**
     * Single abstract method, so a lambda or method reference can be passed to showRewardedVideo.
     */
    interface Callback {
        void onResult(boolean success);
    }
}
