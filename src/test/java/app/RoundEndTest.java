/*
 * Plays a two-seat round to its end. Seat 0 lays down phase one, then plays its remaining cards
 * onto its own sets until the hand is empty. The test waits for the deck to be rebuilt to 108 and
 * for phase index 1 to load for seat 0 only. It then checks the stake the other seat wins, the
 * saved per-round amount and the next phase label, and finally plays the next round's draw and
 * discard.
 */
package app;

import app.board.CardBoard;
import app.cards.Meld;
import app.core.Prefs;
import app.core2.PlayerData;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RoundEndTest extends PlayTestBase {
    @Test
    void emptyHandWithPhaseLaidDownStartsTheNextPhase() {
        String[] mine = {"Red_5_0", "Blue_5_0", "Green_5_0", "Red_9_0", "Blue_9_0", "Wild_0", "Yellow_5_0", "Red_5_1", "Blue_9_1", "Wild_1"};
        // 8 plain cards (5 each) and a wild and a skip (10 each): a stake of 60
        String[] bot = {"Red_1_1", "Red_2_1", "Blue_3_1", "Blue_4_1", "Green_6_1", "Green_7_1", "Yellow_8_1", "Yellow_10_1", "Wild_2", "Skip_1"};
        // Green_9_1 is the card seat 0 draws, so the set of 9s can take it later.
        newGame(0, new String[][]{mine, bot}, "Yellow_12_1", "Green_9_1");
        long money = PlayerData.getMoney();
        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        for (String id : new String[]{"Red_5_0", "Blue_5_0", "Green_5_0"}) dropOnTask(id, 0, 1, 0);
        for (String id : new String[]{"Red_9_0", "Wild_0", "Blue_9_0"}) dropOnTask(id, 0, 2, 0);
        me().confirmMelds();
        // Ten dealt cards plus the drawn Green_9_1 make eleven; six went into the two sets, and
        // these five finish the hand with no discard.
        for (String id : new String[]{"Yellow_5_0", "Red_5_1"}) dropOnTask(id, 0, 1, 0);
        for (String id : new String[]{"Blue_9_1", "Green_9_1", "Wild_1"}) dropOnTask(id, 0, 2, 0);
        assertEquals(0, hand(0).size);
        // The controller is busy with the round end as soon as the hand is empty.
        assertTrue(GameController.instance.busy);

        // at +3.5 s the cards are back in the deck and the next phase is loaded
        until(() -> me().taskRow.phase == 1 && CardBoard.instance.deck.size == 108, 6);
        assertFalse(me().taskRow.laidDown);
        assertEquals(0, seat(1).taskRow.phase);
        // Seat 0's new phase puts a Run of required size 4 in tasks[2].
        assertEquals(Meld.MeldType.Run, me().taskRow.tasks[2].meld.type);
        assertEquals(4, me().taskRow.tasks[2].meld.requiredSize);
        assertEquals(0, me().seatView.profile.winnings);
        // The bot's leftover cards come to 8 × 5 + 2 × 10 = 60.
        assertEquals(60, seat(1).seatView.profile.winnings);
        assertEquals(60, Prefs.getInt("delMoneyAllRound_1", -1));
        // The label shows the 1-based phase number, so phase index 1 reads 2.
        assertEquals("2", me().seatView.taskLabel.getText().toString());

        // after the countdown the deal starts again and seat 0 keeps the turn
        until(() -> hand(0).size == 10 && hand(1).size == 10 && me().bocBaiEnabled, 15);
        assertEquals(0, GameController.instance.turn);
        // The player's money at the start of the new round equals what it was before the round was
        // played.
        assertEquals(money, PlayerData.getMoney());
        // the new round plays: draw and discard by dragging
        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        String last = hand(0).first().getName() + hand(0).first().info.label; // lowest: not a Skip
        discard(last);
        assertEquals(card(last), CardBoard.instance.discard.peek());
        // The discard passes the turn to seat 1.
        assertEquals(1, GameController.instance.turn);
    }
}
