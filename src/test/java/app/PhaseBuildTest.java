/*
 * Plays phase one from seat 0 with a stacked hand, dropping cards onto the two task cards. A wrong
 * card is refused, a card dragged out leaves its meld, and clearAllMelds returns everything. Two
 * complete sets are confirmed only after the turn's draw. The test also follows the cancel and
 * confirm buttons and the extras each laid-down set offers.
 */
package app;

import app.board.TaskCard;
import app.popup.task.GamePlayScreen;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PhaseBuildTest extends PlayTestBase {
    /**
     * Three 5s, two 9s and a wild make the two sets of phase one; the Skip is there to be refused
     * by a meld.
     */
    static final String[] HAND = {"Red_5_0", "Blue_5_0", "Green_5_0", "Red_9_0", "Blue_9_0", "Wild_0", "Red_1_0", "Red_2_0", "Yellow_3_0", "Skip_0"};

    @Test
    void buildCancelAndConfirmPhaseOne() {
        newGame(0, new String[][]{HAND, {}}, "Yellow_12_0", "Yellow_11_0");
        // The two melds of this phase sit in tasks[1] and tasks[2], as meldCount 2 confirms.
        TaskCard left = me().taskRow.tasks[1], right = me().taskRow.tasks[2];
        assertEquals(2, me().taskRow.meldCount);
        dropOnTask("Red_5_0", 0, 1, 0);
        assertTrue(left.cards.contains(card("Red_5_0"), true));
        assertFalse(hand(0).contains(card("Red_5_0"), true));
        assertTrue(GamePlayScreen.cancelButton.isVisible() && GamePlayScreen.confirmButton.isVisible());
        // Cancel and confirm show once a card lies on a task, but confirm stays untouchable while
        // no meld is complete.
        assertEquals(Touchable.disabled, GamePlayScreen.confirmButton.getTouchable());
        dropOnTask("Skip_0", 0, 1, 0);
        // The Skip is expected to bounce back into the hand.
        assertTrue(hand(0).contains(card("Skip_0"), true));
        dropOnTask("Blue_5_0", 0, 1, 0);
        dropOnTask("Green_5_0", 0, 1, 0);
        assertTrue(left.meld.complete && left.doneCard.isVisible());
        // a meld card dragged out of the zone goes back to the hand and the meld is incomplete again
        drop("Green_5_0", 360, 190);
        assertTrue(hand(0).contains(card("Green_5_0"), true));
        assertFalse(left.meld.complete || left.cards.contains(card("Green_5_0"), true));
        // Cancel
        me().clearAllMelds();
        // Half a second runs so the returned cards are back in the hand before the count of 10 is
        // checked.
        GameHarness.play(0.5f);
        assertEquals(10, hand(0).size);
        assertEquals(0, left.cards.size + left.meld.tiles.size);
        assertFalse(GamePlayScreen.cancelButton.isVisible());

        for (String id : new String[]{"Red_5_0", "Blue_5_0", "Green_5_0"}) dropOnTask(id, 0, 1, 0);
        for (String id : new String[]{"Red_9_0", "Wild_0", "Blue_9_0"}) dropOnTask(id, 0, 2, 0);
        // The wild placed between two 9s takes the value 9 for the set.
        assertEquals(9, card("Wild_0").info.plainValue);
        assertTrue(left.meld.complete && right.meld.complete);
        assertEquals(Touchable.enabled, GamePlayScreen.confirmButton.getTouchable());
        // Confirm is refused until the card is drawn
        me().confirmMelds();
        assertFalse(me().taskRow.laidDown);
        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        // Yellow_11_0 is the deck card after the flipped Yellow_12_0, so finding it in the hand
        // shows the draw went to seat 0.
        assertTrue(hand(0).contains(card("Yellow_11_0"), true));
        me().confirmMelds();
        assertTrue(me().taskRow.laidDown);
        assertFalse(GamePlayScreen.cancelButton.isVisible() || card("Wild_0").draggable);
        // Once laid down, each set offers only its shared value as an extra.
        assertEquals("[5]", left.meld.extras.toString());
        assertEquals("[9]", right.meld.extras.toString());
    }
}
