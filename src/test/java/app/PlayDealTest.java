/*
 * Checks the deal of a stacked four-player game, and the refill of the avatar pool. After newGame
 * every seat holds ten cards, seat 0's face up and the others showing the back. The first card
 * after the deal is flipped onto the discard pile, and seat 0's turn starts. shows compares a
 * card's drawable with a named atlas region.
 */
package app;

import app.board.Card;
import app.board.CardBoard;
import app.cards.DealState;
import app.core2.NameTables;
import app.core2.PlayerData;
import app.core.AssetCache;
import app.popup.task.GamePlayScreen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlayDealTest extends PlayTestBase {
    static boolean shows(Card c, String name) {
        // Two regions count as the same when they share a texture and a region origin; width and
        // height are not compared.
        TextureRegion r = ((TextureRegionDrawable) c.getDrawable()).getRegion(), n = AssetCache.getRegion(name);
        return r.getTexture() == n.getTexture() && r.getRegionX() == n.getRegionX() && r.getRegionY() == n.getRegionY();
    }

    static final String[] MINE = {"Skip_0", "Red_12_0", "Wild_0", "Blue_1_0", "Green_5_0", "Yellow_7_0", "Red_3_0", "Blue_10_0", "Green_2_0", "Yellow_11_0"};

    @Test
    void dealsTenCardsEachFaceUpToSeatZeroAndFlipsTheTopCard() {
        newGame(0, new String[][]{MINE, {"Yellow_3_1"}, {}, {"Green_9_1"}}, "Green_7_0");
        // Of 108 cards, 40 are dealt and 1 is flipped, leaving 67 in the deck.
        assertEquals(108 - 41, CardBoard.instance.deck.size);
        for (int s = 0; s < 4; s++) {
            assertEquals(10, hand(s).size);
            for (Card c : hand(s)) assertTrue(s == 0 ? shows(c, c.getName()) : shows(c, "Back"));
        }
        // Seats 1 and 3 got their one named card; seat 2, given none, is still dealt ten from the
        // rest of the deck.
        assertTrue(hand(1).contains(card("Yellow_3_1"), true) && hand(3).contains(card("Green_9_1"), true));
        // seat 0's hand is sorted by number, the Wild (13) and the Skip (14) last
        assertEquals("Blue_1_0 Green_2_0 Red_3_0 Green_5_0 Yellow_7_0 Blue_10_0 Yellow_11_0 Red_12_0 Wild_0 Skip_0", ids(hand(0)));
        assertEquals("Green_7_0", ids(CardBoard.instance.discard));
        assertTrue(shows(card("Green_7_0"), "Green_7"));
        // the turn starts at seat 0: draw highlights, dragging on, the game saved as resumable
        assertTrue(me().bocBaiEnabled && CardBoard.instance.busy && GameController.isResume);
        assertTrue(GamePlayScreen.instance.mainDeckButton.isVisible() && GamePlayScreen.instance.outDeckButton.isVisible());
    }

    @Test
    void aRefilledAvatarPoolLeavesOutThePlayersAvatar() {
        DealState.avatarPool.clear();
        DealState.refillPools();
        // Exactly one avatar name is left out of the refilled pool, and the next line shows it is
        // the player's own.
        assertEquals(NameTables.AVATAR_NAMES.length - 1, DealState.avatarPool.size);
        assertFalse(DealState.avatarPool.contains(PlayerData.avatar, false));
    }
}
