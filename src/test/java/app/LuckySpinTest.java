/*
 * Tests the lucky spin screen. With a spin turn, spinning pays the prize of the slice where the
 * wheel stops and starts a cooldown of GameConfig.minutes. With no turns, the screen counts down
 * and the spin button does nothing.
 */
package app;

import app.callbacks.DesktopDispatcher;
import app.core.Localization;
import app.core.Prefs;
import app.core2.GameConfig;
import app.core2.PlayerData;
import app.promo.popup.LuckySpinScreen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LuckySpinTest extends MenuTestBase {
    @Test
    void spinWithATurnPaysTheWheelPrizeAndStartsTheCooldown() {
        // No video is ready, so the screen does not offer one.
        DesktopDispatcher.videoReady = false;
        LuckySpinScreen.setSpinCount(1);
        LuckySpinScreen.spinSeconds = 0;
        click(menu.luckySpinButton);
        LuckySpinScreen spin = top(LuckySpinScreen.class);
        assertEquals(Localization.translate("You have a spin turn"), spin.messageLabel.getText().toString());
        long money = PlayerData.getMoney();
        click(image(spin.content, "btSpin"));
        assertTrue(spin.spinning);
        // The cooldown starts at minutes × 60 seconds, 7200 with the default of 120.
        assertEquals(GameConfig.minutes * 60, LuckySpinScreen.spinSeconds);
        GameHarness.play(5.5f);
        assertFalse(spin.spinning);
        assertEquals(0, LuckySpinScreen.getSpinCount());
        // The wheel has 8 slices of 45°, so a stop at 100° would pay bonusLuckySpin[2].
        int slice = (int) ((spin.wheel.getRotation() % 360) / 45);
        assertEquals(money + GameConfig.bonusLuckySpin[slice], PlayerData.getMoney());
        // The saved cooldown is still near 7200 after 5.5 s.
        assertTrue(Prefs.getFloat("totalSeconds", 0) > 7000);
    }

    @Test
    void withoutTurnsTheScreenCountsDownAndDoesNotSpin() {
        DesktopDispatcher.videoReady = false;
        LuckySpinScreen.setSpinCount(0);
        LuckySpinScreen.spinSeconds = 3725;
        LuckySpinScreen.saveSeconds();
        // "ms" is set to now, so no time counts as passed while away and the 3725 s remain.
        Prefs.putLong("ms", System.currentTimeMillis());
        click(menu.luckySpinButton);
        LuckySpinScreen spin = top(LuckySpinScreen.class);
        GameHarness.play(0.1f);
        String text = spin.messageLabel.getText().toString();
        // 3725 s shows as "01:02:05"; only up to "01:02:0" is checked, since a frame may already
        // have ticked it down.
        assertTrue(text.startsWith(Localization.translate("Next spin") + "\n01:02:0"), text);
        long money = PlayerData.getMoney();
        click(image(spin.content, "btSpin"));
        GameHarness.play(6);
        assertFalse(spin.spinning);
        assertEquals(money, PlayerData.getMoney());
        assertSame(spin, top(LuckySpinScreen.class));
    }
}
