package app.core;

import d.a.a.g_2;

/**
 * Static wrapper over the "pref" store. Each put is followed by flush(), so every setter call
 * flushes on its own.
 */
public class Prefs {
    public static d.a.a.n prefs = g_2.a.getPreferences("pref");

    public static void putBoolean(String key, boolean val) {
        prefs.j(key, val);
        prefs.flush();
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return prefs.d(key, defVal);
    }

    public static void putFloat(String key, float val) {
        prefs.k(key, val);
        prefs.flush();
    }

    public static float getFloat(String key, float defVal) {
        return prefs.c(key, defVal);
    }

    public static void putInt(String key, int val) {
        prefs.e(key, val);
        prefs.flush();
    }

    public static int getInt(String key, int defVal) {
        return prefs.f(key, defVal);
    }

    public static void putLong(String key, long val) {
        prefs.g(key, val);
        prefs.flush();
    }

    public static long getLong(String key, long defVal) {
        return prefs.a(key, defVal);
    }

    public static void putString(String key, String val) {
        prefs.b(key, val);
        prefs.flush();
    }

    public static String getString(String key, String defVal) {
        return prefs.i(key, defVal);
    }

    /**
     * Calling this forces class initialization, which opens the store held in the static field.
     */
    public static void init() {

    }
}
