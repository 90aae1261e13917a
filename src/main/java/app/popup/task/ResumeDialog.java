package app.popup.task;

import app.core.Platform;

import app.core.Colors;
import app.core.Localization;
import app.core.NumberFormatter;
import app.core2.PlayerData;
import app.lobby.BetSettings;
import app.lobby.OfflineScreen;
import app.popup.ConfirmPopup;
import app.promo.popup.MainMenu;
import app.ui.AdPrompts;

/**
 * Dialog offering to resume a saved game.
 * Starting a new game warns that the bet will be lost; on confirm, deducts the bet and starts
 * a fresh offline session. Continuing closes the main menu and resumes the game.
 */
public class ResumeDialog extends ConfirmPopup {

    public static void show() {
        new ResumeDialog();
        Platform.instance.logEvent("Resume");
    }

    public ResumeDialog() {
        super(false, "RESUME GAME", Localization.translate("If you play a new game, you will lost it") + " "
                + Colors.redText("$" + NumberFormatter.formatWithCommas(BetSettings.betTotal())),
                "NEW GAME", "CONTINUE", () -> {
                    // The saved bet is forfeited first, so the affordability check below sees the
                    // reduced balance.
                    PlayerData.addMoney(-BetSettings.betTotal());
                    // Either choice in the out-of-money prompt still starts the offline session.
                    if (!BetSettings.canAfford(BetSettings.currentBet()))
                        AdPrompts.showOutOfMoney(() -> OfflineScreen.startOffline(), () -> OfflineScreen.startOffline());
                    else
                        OfflineScreen.startOffline();
                }, () -> {
            MainMenu.instance.closeAnimated();
            GamePlayScreen.show();
            // Continuing goes through startGame, which returns to the menu if money is below the
            // bet.
            GamePlayScreen.instance.startGame();
        }, null);
    }
}
