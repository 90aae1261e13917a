/*
 * Tests the daily gift popup. On a new day, claiming pays that day's bonus, ticks its cell and
 * moves on to the next day; a watched video doubles the pay. On a day that has already been
 * claimed, nothing can be claimed.
 */
package app;

import app.asset.DailyGiftClock;
import app.callbacks.DesktopDispatcher;
import app.core.Prefs;
import app.core2.GameConfig;
import app.core2.PlayerData;
import app.promo.popup.DailyGiftPopup;
import app.ui.BonusDialog;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DailyGiftTest extends MenuTestBase {
    /**
     * "idDay" is the index of the next day to claim. A stored day key of 0 counts as a new day,
     * while the current day means the gift was already taken.
     */
    private DailyGiftPopup openOnDay(int day, boolean newDay) {
        Prefs.putInt("idDay", day);
        Prefs.putInt(DailyGiftClock.prefKey, newDay ? 0 : DailyGiftClock.currentDay());
        click(menu.dailyGiftButton);
        return top(DailyGiftPopup.class);
    }

    @Test
    void newDayClaimPaysTodayTicksItAndAdvances() {
        // With no video ready, the claim pays at once instead of offering the bonus dialog.
        DesktopDispatcher.videoReady = false;
        DailyGiftPopup gift = openOnDay(3, true);
        assertTrue(gift.claimButton.isVisible());
        long money = PlayerData.getMoney();
        click(gift.claimButton);
        assertEquals(money + GameConfig.bonusDailyLogin[3], PlayerData.getMoney());
        assertTrue(gift.dayCells[3].tickImage.isVisible());
        assertNull(gift.dayCells[3].claimedGroup.getParent());
        // Day 3 has been paid, so the next claim is day 4; the login is also recorded.
        assertEquals(4, Prefs.getInt("idDay", -1));
        assertFalse(DailyGiftClock.hasDayChanged());
    }

    @Test
    void oldDayHasNothingToClaim() {
        DailyGiftPopup gift = openOnDay(2, false);
        assertFalse(gift.claimButton.isVisible());
        for (DailyGiftPopup.DayCell cell : gift.dayCells) {
            assertNull(cell.claimedGroup);
            assertTrue(cell.lockOverlay.isVisible());
        }
        // Days before idDay show a tick; the day to claim next does not.
        assertTrue(gift.dayCells[1].tickImage.isVisible());
        assertFalse(gift.dayCells[2].tickImage.isVisible());
    }

    @Test
    void watchedVideoDoublesTheLastDayAndWraps() {
        DailyGiftPopup gift = openOnDay(6, true);
        long money = PlayerData.getMoney();
        click(gift.claimButton);
        click(button(top(BonusDialog.class), "Watch"));
        // Day 6 is the last of seven, so the doubled pay is 2 × bonusDailyLogin[6] and idDay wraps
        // to 0.
        assertEquals(money + 2L * GameConfig.bonusDailyLogin[6], PlayerData.getMoney());
        assertEquals(0, Prefs.getInt("idDay", -1));
    }
}
