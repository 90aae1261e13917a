/*
 * Opens the Top100 popup from the menu's "btLb" image and checks that the player's money is saved
 * to Prefs. It then reloads the saved values as a restart would and checks that richer money shows
 * up in the list as "name:money" and raises "countRefresh" to 1. The player's money is saved first
 * and restored at the end.
 */
package app;

import app.core.Prefs;
import app.core2.PlayerData;
import app.promo.popup.Top100Popup;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class Top100Test extends MenuTestBase {
    @Test
    void theRankingIsKeptAcrossARestartAndMovesWithTheMoney() {
        long money = PlayerData.getMoney();
        // -1 and 0 clear ranking state left by earlier tests, so the first open starts fresh.
        Top100Popup.moneyTop = -1;
        Top100Popup.refreshCount = 0;
        Prefs.putInt("countRefresh", 0);
        setMoney(50_000_000L);
        click(image(menu, "btLb"));
        top(Top100Popup.class);
        assertEquals(50_000_000L, Prefs.getLong("moneyMainTop100", -1));

        // a restart reads the saved ranking back, as the class does when it is loaded
        Top100Popup.moneyTop = Prefs.getLong("moneyMainTop100", -1L);
        Top100Popup.listTop = Prefs.getString("listTop100", "");
        // The emptied list means the entry checked below must come from the next open.
        Top100Popup.top100List.clear();
        setMoney(51_000_000L);
        click(image(menu, "btLb"));
        assertEquals(51_000_000L, Prefs.getLong("moneyMainTop100", -1));
        // The false argument makes contains compare entries with equals rather than by identity.
        assertTrue(Top100Popup.top100List.contains(PlayerData.name + ":51000000", false));
        // the new money lies between the poorest and the richest of the saved list
        assertEquals(1, Prefs.getInt("countRefresh", 0));
        setMoney(money);
    }
}
