/*
 * Creates the shared stage and the translations, then starts asset loading behind a loading
 * screen. Every render call advances that loading. When it finishes, the callback builds the
 * fonts, closes the loading screen and constructs Bootstrap.
 */
package app;

import app.core.AssetCache;
import app.core.Dialog;
import app.core.Fonts;
import app.core.GameStage;
import app.core.Localization;
import app.core.Prefs;
import app.ui.LoadingScreen;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * The application listener: shows the loading screen while the assets load, then builds the
 * game through Bootstrap. Every frame it drives loading, the stage and the Escape/Back key.
 */
public class GameApp extends ApplicationAdapter {
    /**
     * Kept as a field so the load callback, which runs on a later frame, can close this same
     * screen.
     */
    private LoadingScreen loading;

    @Override
    public void create() {
        Prefs.init();
        new GameStage();
        Localization.loadTranslations();
        loading = new LoadingScreen();
        // The lambda does not run here. It runs on the frame in which AssetCache.update sees
        // loading complete; the harness renders until Bootstrap.instance is set for this reason.
        AssetCache.load(() -> {
            new Fonts();
            loading.closeAnimated();
            new Bootstrap();
        });
    }

    @Override
    public void render() {
        // Called first in each frame so that a finished load fires its callback before the stage
        // acts and draws.
        AssetCache.update();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        GameStage.actStage();
        GameStage.renderStage();
        // Runs after drawing so the Escape/Back check sees this frame's stage. BackKeyTest calls
        // it with true to get the same handling without a key press.
        Dialog.closeTop(false);
    }

    @Override
    public void resize(int width, int height) {
        GameStage.resizeViewport(width, height);
    }
}
