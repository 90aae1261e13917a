/*
 * Starts the game without a test base, runs it one second, and expects the main menu with the
 * daily gift popup on top.
 */
package app;

import app.core.Dialog;
import app.promo.popup.DailyGiftPopup;
import app.promo.popup.MainMenu;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StartTest {
    @Test
    void firstStartShowsMenuWithDailyGift() {
        GameHarness.start();
        GameHarness.play(1);
        assertNotNull(MainMenu.instance);
        assertInstanceOf(DailyGiftPopup.class, Dialog.topDialog());
    }
}
