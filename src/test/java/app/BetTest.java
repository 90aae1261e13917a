/*
 * Tests the bet rules from the menu. A bet needs twenty times its value in money, and a saved bet
 * the player can't afford is lowered. A player who runs short is offered a rewarded video, or a
 * donation when the video fails or is not ready. Money and prefs are set directly before each menu
 * click.
 */
package app;

import app.callbacks.DesktopDispatcher;
import app.core.Localization;
import app.core.Prefs;
import app.core2.GameConfig;
import app.core2.PlayerData;
import app.core2.RewardEffects;
import app.lobby.BetSettings;
import app.lobby.OfflineScreen;
import app.lobby.PlayerSelectPopup;
import app.popup.task.ResumeDialog;
import app.ui.AdPrompts;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BetTest extends MenuTestBase {
    private Actor offlineButton() {
        return image(menu.content, "btOffline");
    }

    @Test
    void affordabilityNeedsTwentyTimesTheBet() {
        // 2000 coins cover a bet of 100 (20 × 100) but not 101, which would need 2020.
        setMoney(2000);
        assertEquals(2000, BetSettings.costOf(100));
        assertTrue(BetSettings.canAfford(100));
        assertFalse(BetSettings.canAfford(101));
    }

    @Test
    void optionsStepTheSavedBetDownAndRefuseAnUnaffordableOne() {
        GameController.setResume(false);
        setMoney(2500);
        // Index 4 is beyond what 2500 affords, so opening the offline options steps the bet down
        // to index 1 (100 costs 2000) and saves it under "index_bet".
        BetSettings.setBetIndex(4);
        OfflineScreen.startOffline();
        PlayerSelectPopup options = top(OfflineScreen.class);
        assertEquals(1, BetSettings.betIndex);
        assertEquals(1, Prefs.getInt("index_bet", -1));
        // The first Table under the options content holds the bet buttons in index order.
        Table bets = (Table) descendants(options.content).select(a -> a instanceof Table).iterator().next();
        // The third bet costs 12K (20 × 600), more than 2500, so the index stays 1 and the "You
        // must have" message appears.
        click(bets.getChild(2));
        assertEquals(1, BetSettings.betIndex);
        assertTrue(labels(options.content).select(l -> l.getText().toString().startsWith(Localization.translate("You must have"))
                && l.getText().toString().contains("12K")).iterator().hasNext());
        click(bets.getChild(0));
        assertEquals(0, Prefs.getInt("index_bet", -1));
    }

    @Test
    void offlineAndResumeWithoutTwentyTimesTheBetOfferTheVideo() {
        GameController.setResume(false);
        setMoney(1000);
        BetSettings.setBetIndex(1);
        // 1000 is below the 2000 that index 1 needs, so the offline button offers the video before
        // the options open.
        click(offlineButton());
        click(button(top(AdPrompts.WatchAdDialog.class), "Watch"));
        assertEquals(1000 + AdPrompts.getDonateVideoReward(), PlayerData.getMoney());
        top(OfflineScreen.class);

        setMoney(2400);
        GameController.setResume(true);
        try {
            click(offlineButton());
            click(button(top(ResumeDialog.class), "NEW GAME"));
            // Starting a new game charges 5 × 100, leaving 1900, which is below 2000, so the video
            // offer follows at once.
            assertEquals(2400 - 5 * 100, PlayerData.getMoney());
            top(AdPrompts.WatchAdDialog.class);
        } finally {
            GameController.setResume(false);
        }
    }

    @Test
    void donateWhenTheVideoFailsOrIsMissing() {
        GameController.setResume(false);
        setMoney(1000);
        BetSettings.setBetIndex(1);
        // A failed video still pays GameConfig.donate, after which the options open.
        DesktopDispatcher.videoSucceeds = false;
        click(offlineButton());
        click(button(top(AdPrompts.WatchAdDialog.class), "Watch"));
        assertEquals(1000 + GameConfig.donate, PlayerData.getMoney());
        PlayerSelectPopup options = top(OfflineScreen.class);

        setMoney(1000);
        // With no video ready, the out-of-money dialog pays the same donation and shows a reward
        // popup. The options popup opened earlier stays the current instance.
        DesktopDispatcher.videoReady = false;
        click(offlineButton());
        click(button(top(AdPrompts.OutOfMoneyDialog.class), "OK"));
        assertEquals(1000 + GameConfig.donate, PlayerData.getMoney());
        top(RewardEffects.RewardPopup.class);
        assertSame(options, PlayerSelectPopup.instance);
    }
}
