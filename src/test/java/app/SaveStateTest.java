/*
 * Reads the per-seat preference keys written while seat 0 builds a set of 9s with a wild and then
 * draws. It then empties the board and reloads the seat with SaveState.loadTask. Every key ends in
 * _0 for seat 0; card lists are comma-joined ids and tile lists are comma-joined values.
 */
package app;

import app.board.CardBoard;
import app.cards.SaveState;
import app.core.Prefs;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SaveStateTest extends PlayTestBase {
    @Test
    void seatKeysRoundTrip() {
        String[] mine = {"Red_9_0", "Wild_0", "Blue_9_0", "Red_1_0", "Red_2_0", "Blue_3_0", "Green_4_0", "Yellow_5_0", "Red_6_0", "Blue_7_0"};
        newGame(0, new String[][]{mine, {}}, "Yellow_12_1", "Green_8_1");
        // Red_9_0, Wild_0 and Blue_9_0 go onto tasks[2], where the wild takes the value 9.
        for (int i = 0; i < 3; i++) dropOnTask(mine[i], 0, 2, 0);
        me().drawFromDeck(true); // the next save also holds the done flag
        GameHarness.play(0.5f);
        String hand = ids(hand(0));

        assertEquals(0, Prefs.getInt("idTaskCurrent_0", -1));
        assertEquals(2, Prefs.getInt("totalTaskInRound_0", -1));
        assertFalse(Prefs.getBoolean("isConfirmTask_0", true) || Prefs.getBoolean("skip_0", true));
        // The hand is saved as its ids in hand order, joined by commas.
        assertEquals(hand.replace(' ', ','), Prefs.getString("listCardMain_0", ""));
        assertEquals("Red_9_0,Wild_0,Blue_9_0", Prefs.getString("listCardTask2_0", ""));
        assertEquals("9,9,9", Prefs.getString("listIntInTask2_0", ""));
        assertTrue(Prefs.getBoolean("isDoneTask2_0", false));
        // Task 1 holds no cards, so an empty string is saved; the default "-" would show if the
        // key were missing.
        assertEquals("", Prefs.getString("listCardTask1_0", "-"));

        // all cards back in the deck (the wild forgets its value), then the seat is read back
        CardBoard.instance.resetBoard();
        me().taskRow.reset();
        // After resetBoard the wild is back at 13, its plain value.
        assertEquals(13, card("Wild_0").info.plainValue);
        SaveState.loadTask(me());
        assertEquals(hand, ids(hand(0)));
        assertEquals("Red_9_0 Wild_0 Blue_9_0", ids(me().taskRow.tasks[2].cards));
        assertEquals("[9, 9, 9]", me().taskRow.tasks[2].meld.tiles.toString());
        assertTrue(me().taskRow.tasks[2].meld.complete);
        // Loading gives the wild its value 9 again.
        assertEquals(9, card("Wild_0").info.plainValue);
        assertEquals(2, me().taskRow.meldCount);
    }
}
