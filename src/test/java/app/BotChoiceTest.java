/*
 * Tests the bot's choices. A draw takes the discard only when it is a wild, or when it fits a
 * laid-down meld while the bot has laid down; otherwise the bot draws from the deck. Its discard
 * avoids cards that its started meld or any meld's extras can use. It also finds an even run of
 * three.
 */
package app;

import app.board.Card;
import app.board.CardBoard;
import app.cards.Meld;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BotChoiceTest extends PlayTestBase {
    /**
     * Moves the card to the top of the discard pile so the next draw() decision sees it there.
     */
    static Card top(String id) {
        CardBoard.instance.removeFromPile(card(id), true);
        CardBoard.instance.addToPile(card(id), false);
        return card(id);
    }

    /**
     * chooseCardToDraw only returns the choice; the test adds the card to seat 1's hand itself.
     */
    static Card draw() {
        Card c = BotPlayer.instance.chooseCardToDraw(seat(1));
        seat(1).addCard(c);
        return c;
    }

    @Test
    void botDrawsFromThePileOnlyWhatFitsAndKeepsUsefulCards() {
        String[] bot = {"Wild_2", "Skip_1", "Red_7_1", "Red_3_1", "Blue_7_1", "Green_10_1", "Yellow_11_1", "Red_12_1", "Blue_1_1", "Green_2_1"};
        // Skip_2 starts on the pile and the deck yields Blue_9_1, Green_9_1 and Red_9_1 in that
        // order. Wild_3 and Yellow_7_0 are later moved onto the pile with top().
        newGame(0, new String[][]{{}, bot}, "Skip_2", "Blue_9_1", "Green_9_1", "Red_9_1", "Wild_3", "Yellow_7_0");
        CardBoard board = CardBoard.instance;
        // a Skip on the pile: the deck card is taken and the Skip stays
        assertEquals(card("Blue_9_1"), draw());
        assertEquals(card("Skip_2"), board.discard.peek());
        // a Wild is always taken
        assertEquals(top("Wild_3"), draw());
        // a plain card is taken only by a laid-down seat, and only when it fits a laid-down meld
        top("Yellow_7_0");
        assertEquals(card("Green_9_1"), draw());
        // Laying down alone is not enough: no laid-down meld has 7 in its extras yet, so the deck
        // card is drawn again.
        seat(1).taskRow.laidDown = true;
        assertEquals(card("Red_9_1"), draw());
        me().taskRow.laidDown = true;
        // Adding 7 to the extras of seat 0's laid-down meld makes Yellow_7_0 fit, so the pile card
        // is taken.
        me().taskRow.tasks[2].meld.extras.add(7);
        assertEquals(card("Yellow_7_0"), draw());

        // discard: a card outside the started meld, then outside the extras, else the last card
        Meld set = seat(1).taskRow.tasks[1].meld, other = seat(1).taskRow.tasks[2].meld;
        set.tiles.addAll(7, 7, 7);
        assertEquals(card("Red_3_1"), BotPlayer.instance.pickSafeCard(seat(1)));
        other.tiles.addAll(1, 1, 1);
        set.extras.add(7);
        assertEquals(card("Red_3_1"), BotPlayer.instance.pickSafeCard(seat(1)));
        // Once 3 is also in the extras, Red_3_1 is kept and Green_10_1 becomes the discard.
        set.extras.add(3);
        assertEquals(card("Green_10_1"), BotPlayer.instance.pickSafeCard(seat(1)));
        Array<Card> plain = new Array<>();
        for (Card c : hand(1)) if (!c.info.isWild() && !c.info.isSkip()) plain.add(c);
        // With only wilds and skips left, the last card in the hand is discarded. The plain cards
        // are then put back.
        hand(1).removeAll(plain, true);
        assertEquals(hand(1).peek(), BotPlayer.instance.pickSafeCard(seat(1)));
        hand(1).addAll(plain);
    }

    @Test
    void anEvenMeldIsPickedPastOddValues() {
        Array<Card> cards = new Array<>();
        for (String id : new String[]{"Red_1_1", "Red_2_1", "Blue_3_1", "Yellow_6_1", "Green_8_1", "Blue_10_1"}) cards.add(card(id));
        // 2 and 6 are not a step apart, so the run starts again at 6
        assertEquals("[6, 8, 10]", BotPlayer.instance.pickParityCombo(cards, 3, Meld.MeldType.Even).toString());
    }
}
