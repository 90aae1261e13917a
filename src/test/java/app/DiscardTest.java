/*
 * Checks that a discard is refused before drawing and that discarding passes the turn. When a
 * third card lands on the pile, the oldest card moves to the bottom of the deck.
 */
package app;

import app.board.CardBoard;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DiscardTest extends PlayTestBase {
    @Test
    void discardEndsTheTurnAndTheOldestDiscardGoesUnderTheDeck() {
        newGame(0, new String[][]{{"Red_6_0"}, NO_SET}, "Yellow_12_1", "Yellow_9_1", "Green_12_1");
        CardBoard board = CardBoard.instance;
        // before drawing, a drop on the pile bounces back
        discard("Red_6_0");
        assertTrue(hand(0).contains(card("Red_6_0"), true));
        assertEquals(1, board.discard.size);

        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        discard("Red_6_0");
        // ids lists the pile from bottom to top.
        assertEquals("Yellow_12_1 Red_6_0", ids(board.discard));
        assertEquals(10, hand(0).size);
        assertEquals(1, GameController.instance.turn);

        // the bot's discard makes three: the oldest goes to the bottom of the deck
        until(() -> GameController.instance.turn == 0, 10);
        assertEquals(2, board.discard.size);
        assertEquals(card("Red_6_0"), board.discard.first());
        assertEquals(card("Yellow_12_1"), board.deck.first());
    }
}
