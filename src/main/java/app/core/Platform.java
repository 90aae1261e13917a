/*
 * Holds the single Dispatcher through which game code reaches platform services; the launchers
 * assign it before the game is created.
 */
package app.core;

import app.callbacks.Dispatcher;

public class Platform {
    public static Dispatcher instance;
}
