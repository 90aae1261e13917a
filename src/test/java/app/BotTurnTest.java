package app;

import app.board.Card;
import app.board.CardBoard;
import app.core.Prefs;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs whole bot turns in real frames: the draw decision, the discard, the pass of the turn to
 * seat 0, and the laying down of a set of three and a run of four across several turns.
 */
class BotTurnTest extends PlayTestBase {
    @Test
    void botDrawsThenDiscardsAndPassesTheTurn() {
        // The bot (seat 1) starts with Yellow_12_1 on the pile and Yellow_9_1 as the only deck
        // card; its hand grows from 10 to 11.
        newGame(1, new String[][]{{}, NO_SET}, "Yellow_12_1", "Yellow_9_1");
        // 2 s after the deal the bot draws the deck card; the plain top discard does not fit it
        until(() -> hand(1).size == 11, 3);
        assertTrue(hand(1).contains(card("Yellow_9_1"), true));
        assertEquals("Yellow_12_1", ids(CardBoard.instance.discard));
        assertEquals(1, GameController.instance.turn);
        assertEquals("BoBaiRaTaskMinh", Prefs.getString("StateBot", ""));
        // The hand's ids are saved to check that the later discard came from this hand.
        String held = ids(hand(1));

        // it cannot lay down, so it discards one of its cards and seat 0 gets the turn
        until(() -> GameController.instance.turn == 0, 5);
        Card out = CardBoard.instance.discard.peek();
        assertEquals(10, hand(1).size);
        assertEquals(2, CardBoard.instance.discard.size);
        // ids joins each card's name and label, so a substring check proves the discarded card was
        // held.
        assertTrue(held.contains(out.getName() + out.info.label) && !hand(1).contains(out, true));
        assertFalse(out.info.isWild() || out.info.isSkip() || seat(1).taskRow.laidDown);
        // Once the bot discards, seat 0 may play and the bot's saved state changes.
        assertTrue(me().bocBaiEnabled);
        assertEquals("BocBai", Prefs.getString("StateBot", ""));
    }

    @Test
    void aRunCompletedOnAnEarlierTurnKeepsItsCardFromTheSet() {
        String[] bot = {"Yellow_7_1", "Green_8_1", "Blue_9_1", "Red_10_1", "Red_8_1", "Green_1_1", "Green_3_1", "Yellow_5_1", "Blue_12_1", "Red_12_1"};
        // seat 0 discards each card it draws; the bot draws Yellow_3_0, Blue_8_1, Yellow_8_1
        start(0, new String[][]{{}, bot}, "Red_11_0", "Red_2_0", "Yellow_3_0", "Blue_2_0", "Blue_8_1", "Green_2_0", "Yellow_8_1");
        phase(1, 1);
        for (String drawn : new String[]{"Red_2_0", "Blue_2_0", "Green_2_0"}) {
            until(() -> GameController.instance.turn == 0 && me().bocBaiEnabled, 30);
            // the run 7-10 was complete after the bot's first turn; with three 8s it still lacks a card
            assertFalse(seat(1).taskRow.laidDown);
            me().drawFromDeck(true);
            GameHarness.play(0.5f);
            discard(drawn);
        }
        // With four 8s the run keeps its own 8, so the set holds 3 cards and the run 4.
        until(() -> seat(1).taskRow.tasks[2].cards.size == 4, 10);
        assertEquals(3, seat(1).taskRow.tasks[1].cards.size);
        assertEquals("[7, 8, 9, 10]", seat(1).taskRow.tasks[2].meld.tiles.toString());
    }

    @Test
    void aCompletedRunWhoseCardWasDiscardedIsNotLaidDownShort() {
        String[] bot = {"Yellow_7_1", "Green_8_1", "Blue_9_1", "Red_9_1", "Red_10_1", "Wild_0", "Skip_0", "Skip_1", "Skip_2", "Skip_3"};
        // seat 0 discards each card it draws; the bot draws Green_7_1, Red_7_0, Wild_1
        start(0, new String[][]{{}, bot}, "Yellow_1_0", "Red_2_0", "Green_7_1", "Blue_2_0", "Red_7_0", "Green_2_0", "Wild_1");
        phase(1, 1);
        for (String drawn : new String[]{"Red_2_0", "Blue_2_0", "Green_2_0"}) {
            until(() -> GameController.instance.turn == 0 && me().bocBaiEnabled, 30);
            me().drawFromDeck(true);
            GameHarness.play(0.5f);
            discard(drawn);
        }
        // the bot discarded its only 10 on its first turn, so after its third it holds no run of 4
        until(() -> GameController.instance.turn == 0 && me().bocBaiEnabled, 30);
        assertFalse(seat(1).taskRow.laidDown);
    }
}
