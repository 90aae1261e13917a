/*
 * Startup sequence: registers itself as the shared instance, tops up player money, builds the task
 * board, bot and game controller, then shows the menu, starts music and offers the daily gift.
 */
package app;

import app.cards.TaskBoard;
import app.core2.PlayerData;
import app.promo.popup.DailyGiftPopup;
import app.promo.popup.MainMenu;
import app.core.SoundManager;

public class Bootstrap {

    public static Bootstrap instance;

    public Bootstrap() {
        instance = this;
        PlayerData.ensureMinMoney();
        new TaskBoard();
        new BotPlayer();
        new GameController();
        MainMenu.show();
        SoundManager.playMusic();
        DailyGiftPopup.openIfAvailable();
    }
}
