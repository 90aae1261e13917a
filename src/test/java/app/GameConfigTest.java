/*
 * Tests how GameConfig turns its JSON list of [key, value] pairs into fields. A broken document
 * falls back to every default, and values are read by position with bad numbers replaced.
 */
package app;

import app.core.JsonUtils;
import app.core2.GameConfig;
import com.badlogic.gdx.utils.JsonValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GameConfigTest {
    /**
     * JUnit makes a new instance for each test, so this captures the loaded config, and restore()
     * reloads it for later tests.
     */
    private final JsonValue loaded = GameConfig.config;

    @AfterEach
    void restore() {
        GameConfig.config = loaded;
        GameConfig.loadValues();
    }

    @Test
    void invalidJsonFallsBackToTheDefaults() {
        // The JSON is cut off, so every field keeps its default.
        GameConfig.config = JsonUtils.parseJsonString("[[\"MONEY_MIN\",");
        GameConfig.loadValues();
        assertEquals(1000, GameConfig.moneyDefault);
        assertEquals(120, GameConfig.minutes);
        assertEquals(10000, GameConfig.freeCoin);
        assertArrayEquals(new int[]{500, 600, 700, 2000, 3000, 10000, 50000}, GameConfig.bonusDailyLogin);
        assertArrayEquals(new int[]{25, 100, 600, 5000, 60000, 1000000}, GameConfig.betting);
    }

    @Test
    void valuesAreReadByPositionNotByName() {
        // The values go by position: the 1st to moneyMin (7), the 2nd to moneyDefault ("x" falls
        // back to 1000), the 7th to spin (2), the 9th to freeCoin (8) and the 10th to
        // bonusDailyLogin. In that list, "x" becomes 0. No 11th entry exists, so bonusLuckySpin
        // keeps its 8 default prizes.
        GameConfig.config = JsonUtils.parseJsonString("[[\"SPIN\",\"7\"],[\"MONEY_MIN\",\"x\"],[\"a\",\"3\"],[\"b\",\"4\"],"
                + "[\"c\",\"5\"],[\"d\",\"6\"],[\"e\",\"2\"],[\"f\",\"9\"],[\"g\",\"8\"],[\"h\",\"1,2,x\"]]");
        GameConfig.loadValues();
        assertEquals(7, GameConfig.moneyMin);
        assertEquals(1000, GameConfig.moneyDefault);
        assertEquals(2, GameConfig.spin);
        assertEquals(8, GameConfig.freeCoin);
        assertArrayEquals(new int[]{1, 2, 0}, GameConfig.bonusDailyLogin);
        assertEquals(8, GameConfig.bonusLuckySpin.length);
    }
}
