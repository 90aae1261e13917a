package app.popup.task;

import app.core.Platform;

import app.core.Colors;
import app.core.Localization;
import app.core.NumberFormatter;
import app.core2.PlayerData;
import app.lobby.BetSettings;
import app.board.StartScreen;
import app.popup.ConfirmPopup;
import app.promo.popup.MainMenu;
import app.ui.SettingScreen;

/**
 * In-game pause/back confirmation dialog.
 * Shows a variant based on play mode:
 *   - Online game in progress: warns about losing the bet on exit
 *   - Otherwise: simple "back to menu" confirmation
 * Logs a "Pause" analytics event with the play mode.
 */
public class PauseDialog extends ConfirmPopup {

    // Singleton reference for external access
    public static PauseDialog instance;

    /** Show the pause dialog variant matching the current play mode. */
    public static void show() {
        // Any exception from logging is ignored so the dialog still opens.
        try {
            Platform.instance.logEvent("Pause" + BetSettings.mode.name());
        } catch (Exception e) {
        }
        // The bet warning appears only when playing online and StartScreen reports the game as
        // started; every other case gets the plain quit.
        if (BetSettings.mode == BetSettings.PlayMode.Online && StartScreen.instance.started)
            new PauseDialog(true);
        else
            new PauseDialog();
    }

    /** Construct the simple quit dialog. */
    public PauseDialog() {
        super("BACK TO MENU", "Do you want to quit?", "Quit", "Cancel", () -> {
            // SettingScreen.instance and GamePlayScreen.instance must both be set when Quit is
            // pressed.
            SettingScreen.instance.closeAnimated();
            GamePlayScreen.instance.closeAnimated();
            MainMenu.show();
        }, null, null);
        // Only this variant sets instance; the online variant leaves the previous value.
        instance = this;
    }

    // Online variant: warns about losing the current bet when leaving
    public PauseDialog(boolean isOnline) {
        super(false, "BACK TO MENU",
                Localization.translate("If you exit to menu, you will lost it") + " "
                + Colors.redText("$" + NumberFormatter.formatWithCommas(BetSettings.betTotal())),
                "MENU", "CONTINUE", () -> {
                    // The bet total is deducted before closing, so leaving an online round
                    // forfeits it.
                    PlayerData.addMoney(-BetSettings.betTotal());
                    SettingScreen.instance.closeAnimated();
                    GamePlayScreen.instance.closeAnimated();
                    MainMenu.show();
                }, null, null);
    }
}
