/*
 * Holds the player's money, name and avatar as static state backed by Prefs, writing to Prefs on
 * each change. Money is raised to GameConfig.moneyMin whenever it is read or changed, and each
 * change refreshes the money labels on the menu, player-select and gameplay screens.
 */
package app.core2;

import app.core.NumberFormatter;
import app.core.Prefs;

import app.popup.task.GamePlayScreen;
import app.promo.popup.MainMenu;
import app.lobby.PlayerSelectPopup;

public class PlayerData{
    /**
     * Evaluated once when the class first initialises, so the fallback is whatever moneyDefault
     * holds then. That is 0 if GameConfig.load has not run yet.
     */
    public static long money = Prefs.getLong("moneyPlayer",GameConfig.moneyDefault);
    public  static String name = Prefs.getString("namePlayer","Player");
    public static String avatar = Prefs.getString("avatarPlayer","ava(0)");

    public static long getMoney() {
        // Reading the balance also clamps it and persists it.
        money =  money < GameConfig.moneyMin ? GameConfig.moneyMin : money;
        Prefs.putLong("moneyPlayer", money);
        return money;
    }


    public static void ensureMinMoney() {
        // Raises the balance to moneyDefault, which is a different floor from the moneyMin used
        // elsewhere.
        money = money < GameConfig.moneyDefault ? GameConfig.moneyDefault : money;
        Prefs.putLong("moneyPlayer", money);
    }
    public static String getMoneyText(){
        return NumberFormatter.formatCompact(getMoney());
    }

    public static void setAvatar(String newAvatar){
        avatar = newAvatar;
        Prefs.putString("avatarPlayer",avatar);
    }

    public static void setName(String newName){
        name = newName;
        Prefs.putString("namePlayer",name);
        MainMenu.updateNameLabel();
    }

    public static void refreshPlayerUi(){
        MainMenu.updateNameLabel();
        MainMenu.updateAvatar();
    }

    /**
     * Negative values deduct. For example, with money 300 and moneyMin 0, adding -500 leaves 0,
     * not -200.
     */
    public static void addMoney(long value){
        money+=value;
        money = money < GameConfig.moneyMin ? GameConfig.moneyMin : money;
        Prefs.putLong("moneyPlayer", money);
        MainMenu.updateMoneyLabel();
        PlayerSelectPopup.refreshBalance();
        GamePlayScreen.updateMoneyLabel();


    }
}
