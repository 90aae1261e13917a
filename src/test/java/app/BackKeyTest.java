/*
 * Checks the Escape/Back handling. On the menu it opens the quit popup. During a game it opens the
 * in-game settings.
 */
package app;

import app.core.Dialog;
import app.popup.task.GamePlayScreen;
import app.promo.popup.QuitGamePopup;
import app.ui.SettingScreen;
import com.badlogic.gdx.Gdx;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BackKeyTest extends MenuTestBase {
    @Test
    void backOnTheMenuAsksToQuitAndNoCloses() {
        FakeInput input = new FakeInput();
        // The faked back press is seen by GameApp.render through Dialog.closeTop(false);
        // play(0.05f) runs a single frame.
        input.back = true;
        Gdx.input = input;
        GameHarness.play(0.05f);
        // The key is released before "No" is clicked, so later frames do not open the quit popup
        // again.
        input.back = false;
        QuitGamePopup quit = top(QuitGamePopup.class);
        click(button(quit.content, "No"));
        GameHarness.play(1);
        assertSame(menu, Dialog.topDialog());
    }

    @Test
    void backDuringAGameOpensTheInGameSettings() {
        GamePlayScreen board = GamePlayScreen.instance;
        try {
            GamePlayScreen.show();
            // Passing true triggers the back handling directly, with the board on top.
            Dialog.closeTop(true);
            button(top(SettingScreen.class).content, "Continue");
        } finally {
            // Puts back the board that earlier tests created and reattaches the controller to it,
            // so later tests still find their game.
            GamePlayScreen.instance = board;
            if (board != null) GameController.attachAll(board.boxLayer);
        }
    }
}
