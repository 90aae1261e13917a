package app;

import app.board.Card;
import app.board.CardBoard;
import app.core.Prefs;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BotTurnTest extends PlayTestBase {
    @Test
    void botDrawsThenDiscardsAndPassesTheTurn() {
        newGame(1, new String[][]{{}, NO_SET}, "Yellow_12_1", "Yellow_9_1");
        // 2 s after the deal the bot draws the deck card; the plain top discard does not fit it
        until(() -> hand(1).size == 11, 3);
        assertTrue(hand(1).contains(card("Yellow_9_1"), true));
        assertEquals("Yellow_12_1", ids(CardBoard.instance.discard));
        assertEquals(1, GameController.instance.turn);
        assertEquals("BoBaiRaTaskMinh", Prefs.getString("StateBot", ""));
        String held = ids(hand(1));

        // it cannot lay down, so it discards one of its cards and seat 0 gets the turn
        until(() -> GameController.instance.turn == 0, 5);
        Card out = CardBoard.instance.discard.peek();
        assertEquals(10, hand(1).size);
        assertEquals(2, CardBoard.instance.discard.size);
        assertTrue(held.contains(out.getName() + out.info.label) && !hand(1).contains(out, true));
        assertFalse(out.info.isWild() || out.info.isSkip() || seat(1).taskRow.laidDown);
        assertTrue(me().bocBaiEnabled);
        assertEquals("BocBai", Prefs.getString("StateBot", ""));
    }
}
