/*
 * Starts an offline game: it sets offline mode, discards saved resume data if there is any, opens
 * the player-select popup and logs the event. The popup's start action closes the main menu, shows
 * the game screen and starts a game.
 */
package app.lobby;

import app.core.Platform;
import app.GameController;
import app.cards.SaveState;
import app.popup.task.GamePlayScreen;
import app.promo.popup.MainMenu;

public class OfflineScreen extends PlayerSelectPopup {
    public OfflineScreen() {
        super(() -> {
            MainMenu.instance.closeAnimated();
            GamePlayScreen.show();
            GamePlayScreen.instance.startGame();
        });
    }

    public static void startOffline() {
        BetSettings.mode = BetSettings.PlayMode.Offline;
        if (GameController.isResume) {
            SaveState.flushAll();
            GameController.setResume(false);
        }
        new OfflineScreen();
        Platform.instance.logEvent("Offline");
    }
}
