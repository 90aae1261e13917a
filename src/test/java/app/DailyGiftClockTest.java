/*
 * Tests the day key that decides whether a daily gift is due, the hh:mm:ss formatting, and how
 * time spent away shortens the lucky-spin cooldown saved in prefs.
 */
package app;

import app.asset.DailyGiftClock;
import app.core.Prefs;
import app.core2.GameConfig;
import app.promo.popup.LuckySpinScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DailyGiftClockTest {
    @BeforeEach
    void start() {
        // start() returns at once after the first call, so every test shares one app and one prefs
        // store.
        GameHarness.start();
    }

    @Test
    void aNewDayIsAnyOtherStoredDayKey() {
        // Any stored day other than today counts as a new day; recordLogin stores today and clears
        // that.
        Prefs.putInt(DailyGiftClock.prefKey, DailyGiftClock.currentDay() - 1);
        assertTrue(DailyGiftClock.hasDayChanged());
        DailyGiftClock.recordLogin();
        assertFalse(DailyGiftClock.hasDayChanged());
    }

    @Test
    void timeIsFormattedAsHoursMinutesSeconds() {
        // 3725 s is 1 h, 2 min and 5 s, so it formats as "01:02:05"; a negative value prints as
        // all zeros.
        assertEquals("01:02:05", DailyGiftClock.formatTime(3725));
        assertEquals("00:00:59", DailyGiftClock.formatTime(59));
        assertEquals("00:00:00", DailyGiftClock.formatTime(-1));
    }

    @Test
    void theSpinCooldownRunsOutByTheTimeAway() {
        float saved = LuckySpinScreen.spinSeconds;
        try {
            LuckySpinScreen.setSpinCount(0);
            // "ms" holds the last time in milliseconds, here 200 s ago.
            Prefs.putLong("ms", DailyGiftClock.now() - 200_000);
            LuckySpinScreen.spinSeconds = 300;
            // The 300 s cooldown still has about 100 s left, so no spins are granted.
            LuckySpinScreen.expireSpinTime();
            assertEquals(0, LuckySpinScreen.getSpinCount());
            LuckySpinScreen.spinSeconds = 150;
            // A 150 s cooldown is fully used up by the 200 s away, so it clamps to 0 and the count
            // resets to GameConfig.spin.
            LuckySpinScreen.expireSpinTime();
            assertEquals(0f, LuckySpinScreen.spinSeconds);
            assertEquals(GameConfig.spin, LuckySpinScreen.getSpinCount());
        } finally {
            LuckySpinScreen.spinSeconds = saved;
        }
    }
}
