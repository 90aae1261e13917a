/*
 * Plays a skip card in two ways in a three-seat game where seat 0 holds both Skip cards. Dropped
 * on seat 2's avatar, the card marks that seat, so the turn goes from 0 to 1 and then back to 0.
 * Discarded onto the pile, it shows a marker on every other seat until skipPanel picks one. After
 * each skip the passed seat must still hold its ten dealt cards, showing it neither played nor
 * drew.
 */
package app;

import app.board.CardBoard;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SkipTest extends PlayTestBase {
    @Test
    void skipOnAnAvatarOrOnThePileSkipsThatSeat() {
        String[] bot2 = {"Red_1_0", "Red_2_0", "Red_3_0", "Red_4_0", "Blue_5_0", "Blue_6_0", "Blue_7_0", "Green_8_0", "Green_10_0", "Green_11_0"};
        newGame(0, new String[][]{{"Skip_0", "Skip_1"}, NO_SET, bot2}, "Yellow_12_1");
        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        // dropped on seat 2's avatar: seat 2 is marked, seat 1 plays, seat 2 is passed over
        var avatar = seat(2).seatView.avatar;
        // getX(1) and getY(1) give the avatar's centre (libGDX align value 1), so the card lands
        // in the middle of the seat.
        drop("Skip_0", avatar.getX(1), avatar.getY(1));
        assertEquals(card("Skip_0"), CardBoard.instance.discard.peek());
        // The mark is checked only once seat 1 has the turn, after the skip has been resolved.
        until(() -> GameController.instance.turn == 1, 3);
        assertTrue(seat(2).skipped);
        until(() -> GameController.instance.turn == 0, 15);
        assertEquals(10, hand(2).size);
        // The mark and its button are both cleared once the skipped seat has been passed.
        assertFalse(seat(2).skipped || seat(2).skipButton.isVisible());

        // dropped on the pile: every other seat shows a marker; tapping seat 1's picks it
        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        discard("Skip_1");
        assertTrue(seat(1).skipButton.isVisible() && seat(2).skipButton.isVisible());
        // While the markers are up the turn stays with seat 0 until a seat is picked.
        assertEquals(0, GameController.instance.turn);
        GameController.instance.skipPanel(seat(1));
        // Picking seat 1 passes over it, so the turn goes straight from 0 to 2.
        until(() -> GameController.instance.turn == 2, 5);
        assertEquals(10, hand(1).size);
        assertFalse(seat(1).skipped);
    }
}
