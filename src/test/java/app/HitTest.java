/*
 * Checks hitting after laying down. A drop on an opponent's meld bounces before seat 0 has laid
 * down. Afterwards, a wild or a fitting natural extends the opponent's run at either end, and a
 * matching card joins the player's own set.
 */
package app;

import app.board.TaskCard;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HitTest extends PlayTestBase {
    @Test
    void hitsOwnAndOpponentMeldsAfterLayingDown() {
        String[] mine = {"Red_5_0", "Blue_5_0", "Green_5_0", "Red_8_0", "Blue_8_0", "Green_8_0", "Wild_0", "Red_7_0", "Yellow_5_0", "Red_11_0"};
        botLaysDownARun(mine);
        TaskCard run = seat(1).taskRow.tasks[2], own = me().taskRow.tasks[1];
        assertTrue(seat(1).taskRow.laidDown);
        assertEquals("[3, 4, 5, 6]", run.meld.tiles.toString());
        // before laying down, a drop on the opponent's meld bounces back
        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        // The last argument picks the end of the meld: -1 is the low end and 10 the high end.
        dropOnTask("Red_7_0", 1, 2, 10);
        assertTrue(hand(0).contains(card("Red_7_0"), true));
        for (String id : new String[]{"Red_5_0", "Blue_5_0", "Green_5_0"}) dropOnTask(id, 0, 1, 0);
        for (String id : new String[]{"Red_8_0", "Blue_8_0", "Green_8_0"}) dropOnTask(id, 0, 2, 0);
        me().confirmMelds();
        assertTrue(me().taskRow.laidDown);

        // a wild on the low end of the opponent's run becomes 2 and leaves the hand
        dropOnTask("Wild_0", 1, 2, -1);
        assertFalse(hand(0).contains(card("Wild_0"), true));
        assertTrue(run.cards.contains(card("Wild_0"), true));
        // Hitting below 3 sets the wild's plain value to 2, so isWild() is now false.
        assertEquals(2, card("Wild_0").info.plainValue);
        assertEquals("[2, 3, 4, 5, 6]", run.meld.tiles.toString());
        // a natural matching the run's extras, on the high end
        dropOnTask("Red_7_0", 1, 2, 10);
        assertEquals("[2, 3, 4, 5, 6, 7]", run.meld.tiles.toString());
        // After the run grows to 2..7, its extras are 1 and 8, the values that would extend either
        // end.
        assertTrue(run.meld.extras.contains(1, true) && run.meld.extras.contains(8, true));
        // own set: a matching 5 is taken, an 11 bounces back
        dropOnTask("Yellow_5_0", 0, 1, 0);
        dropOnTask("Red_11_0", 0, 1, 0);
        assertTrue(own.cards.contains(card("Yellow_5_0"), true));
        assertEquals(4, own.meld.tiles.size);
        // 11 cards minus the six laid down and the three hits leave 2, and Red_11_0 is one of
        // them.
        assertTrue(hand(0).size == 2 && hand(0).contains(card("Red_11_0"), true));
    }
}
