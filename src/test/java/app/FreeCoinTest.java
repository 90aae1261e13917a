/*
 * Checks the menu's free-coin button: only a finished video pays 10000.
 */
package app;

import app.callbacks.DesktopDispatcher;
import app.core2.PlayerData;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FreeCoinTest extends MenuTestBase {
    @Test
    void aWatchedVideoPaysTenThousandAnUnfinishedOrMissingOneNothing() {
        long money = PlayerData.getMoney();
        click(menu.freeCoinButton);
        assertEquals(money + 10000, PlayerData.getMoney());
        // The first click paid. A failed video and then a video that is not ready each pay
        // nothing, so the total stays at +10000.
        DesktopDispatcher.videoSucceeds = false;
        click(menu.freeCoinButton);
        DesktopDispatcher.videoSucceeds = true;
        DesktopDispatcher.videoReady = false;
        click(menu.freeCoinButton);
        assertEquals(money + 10000, PlayerData.getMoney());
    }
}
