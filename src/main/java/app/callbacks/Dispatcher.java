package app.callbacks;

public interface Dispatcher {

    String resolve(String key, String fallback);

    void reportError(Throwable error);

    void registerCallback(Callback callback);

    boolean isReady();

    String getLabel();

    boolean isActive();

    void setTitle(String title);

    void logMessage(String message);

    void start();

    void stop();

    void sendMessage(String message);

    void setEnabled(boolean flag);

    int findPosition(String source, int offset);

    void flush();

    /**
     * Single abstract method, so a lambda or method reference can be passed to registerCallback.
     */
    interface Callback {
        void onResult(boolean success);
    }
}
