/*
 * Static wrapper around a single libGDX Preferences store named "pref". Every put writes the value
 * and flushes at once, and every get returns the supplied default when the key is absent.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Prefs {
    /**
     * Created when the class is first initialised, so Gdx.app must exist by then; GameController's
     * static fields touch this class as soon as it loads.
     */
    public static Preferences prefs = Gdx.app.getPreferences("pref");

    public static void putBoolean(String key, boolean val) {
        prefs.putBoolean(key, val);
        prefs.flush();
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    public static void putFloat(String key, float val) {
        prefs.putFloat(key, val);
        prefs.flush();
    }

    public static float getFloat(String key, float defVal) {
        return prefs.getFloat(key, defVal);
    }

    public static void putInt(String key, int val) {
        prefs.putInteger(key, val);
        prefs.flush();
    }

    public static int getInt(String key, int defVal) {
        return prefs.getInteger(key, defVal);
    }

    public static void putLong(String key, long val) {
        prefs.putLong(key, val);
        prefs.flush();
    }

    public static long getLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    public static void putString(String key, String val) {
        prefs.putString(key, val);
        prefs.flush();
    }

    public static String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    /**
     * Calling this only forces the class to initialise, which creates prefs.
     */
    public static void init() {

    }
}
