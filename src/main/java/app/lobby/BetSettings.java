/*
 * Holds the betting choices as static state: play mode, player count and bet index. The last two
 * are read from Prefs at class load, with defaults 4 and 0, and their setters write them back.
 */
package app.lobby;

import app.core.Colors;
import app.core.NumberFormatter;
import app.core.Prefs;
import app.core2.GameConfig;
import app.core2.PlayerData;

public class BetSettings {
    public enum PlayMode {
        Offline,
        Online;
    }

    public static PlayMode mode=PlayMode.Offline;
    public static int maxPlayers =4;
    public static int playerCount =Prefs.getInt("numPlayer",4);
    public static int betIndex =Prefs.getInt("index_bet",0);

    public static int currentBet() {
        return GameConfig.betting[betIndex];
    }

    public static int betTotal() {
        return currentBet() * 5;
    }

    public static boolean canAfford(int bet) {
        return PlayerData.getMoney() >= costOf(bet);
    }

    public static void setBetIndex(int value) {
        betIndex =value;
        Prefs.putInt("index_bet", value);
    }

    public static void setPlayerCount(int value) {
        playerCount =value;
        Prefs.putInt("numPlayer", value);
    }

    public static String formatBet(int bet) {
        return canAfford(bet)
                ? Colors.goldText("$" + NumberFormatter.formatCompact(bet))
                : Colors.redText("$" + NumberFormatter.formatCompact(bet));
    }

    /**
     * A bet needs a balance of 20 times its amount, so a bet of 100 needs 2000; canAfford and
     * formatBet both test against this.
     */
    public static int costOf(int bet) {
        return bet * 20;
    }
}
