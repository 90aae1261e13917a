/*
 * Checks the rules that decide whether a Meld accepts its tiles. The static tests isRun,
 * isEvenOrOddRun and isSameValue work on bare tile values and a required count. validate works on
 * a set-up Meld, which must hold exactly its required size. addExtras lists the values that could
 * still be added at each end, or the shared value of a set.
 */
package app;

import app.cards.CardInfo;
import app.cards.Meld;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MeldTest {
    static final int W = 13; // a wild's value

    static Array<Integer> tiles(Integer... values) {
        return new Array<>(values);
    }

    /**
     * setup runs first so the type and required size are in place; tiles are then appended
     * straight to the list, not through addCard, so only the colour case below goes through
     * addCard.
     */
    static Meld meld(String type, int size, Integer... values) {
        Meld m = new Meld();
        m.setup(size, type);
        m.tiles.addAll(values);
        return m;
    }

    @Test
    void runsStepByOneAndEvenOddRunsByTwoWithTheLowestTilesParity() {
        assertTrue(Meld.isRun(tiles(6, 4, 5), 3));
        // 4,5,7 has a gap of 2 between 5 and 7, so it is not a run; 4,5,6 below fails only because
        // its count is not the required 4.
        assertFalse(Meld.isRun(tiles(4, 5, 7), 3));
        assertFalse(Meld.isRun(tiles(4, 5, 6), 4));
        assertTrue(Meld.isRun(tiles(W, W, W), 3));
        assertTrue(Meld.isEvenOrOddRun(tiles(8, 4, 6), 3, Meld.MeldType.Even));
        assertFalse(Meld.isEvenOrOddRun(tiles(3, 5, 7), 3, Meld.MeldType.Even));
        assertTrue(Meld.isEvenOrOddRun(tiles(3, 5, 7), 3, Meld.MeldType.Odd));
        // 2,4,8 skips 6, so an even run still needs every step to be exactly 2.
        assertFalse(Meld.isEvenOrOddRun(tiles(2, 4, 8), 3, Meld.MeldType.Even));
    }

    @Test
    void setsNeedOneValueAndAWildCoversOnlyTheHighestTile() {
        assertTrue(Meld.isSameValue(tiles(5, 5, 5), 3));
        assertTrue(Meld.isSameValue(tiles(5, W, 5), 3));
        // One real 5 with two wilds is expected to fail, while 5,W,5 above passes.
        assertFalse(Meld.isSameValue(tiles(5, W, W), 3));
        assertFalse(Meld.isSameValue(tiles(5, 5, 6), 3));
        assertFalse(Meld.isSameValue(tiles(5, 5), 3));
    }

    @Test
    void validateNeedsTheExactSizeAndThePattern() {
        assertTrue(meld("Run", 4, 3, 4, 5, 6).validate());
        assertFalse(meld("Run", 4, 3, 4, 5).validate());
        assertFalse(meld("Run", 4, 3, 4, 5, 6, 7).validate());
        assertFalse(meld("Odd", 3, 2, 4, 6).validate());
        assertTrue(meld("Set", 3, 9, W, 9).validate());
        Meld colour = meld("Color", 3);
        for (int v : new int[]{1, 7, 12}) colour.addCard(new CardInfo(v, CardInfo.CardKind.Red.ordinal()));
        // These cards go through addCard with the Red kind, and the test expects the third one to
        // also set complete.
        assertTrue(colour.validate() && colour.complete);
        Meld wilds = meld("Set", 3, W, W, W);
        // complete is set by hand first, to check that validate still accepts three wilds as a set
        // in that state.
        wilds.complete = true;
        assertTrue(wilds.validate());
    }

    @Test
    void extrasAreTheNextValuesAtEachEndOrTheSharedValue() {
        // Each case is a type, its tiles and the expected extras. The run 1,2,3 gives only [4] and
        // 10,11,12 only [9], so nothing is offered below 1 or above 12. The set 13,7,7 gives [7],
        // the value its plain tiles share.
        String[][] cases = {{"Run", "4,5,6", "[3, 7]"}, {"Run", "1,2,3", "[4]"}, {"Run", "10,11,12", "[9]"},
                {"Even", "4,6,8", "[2, 10]"}, {"Odd", "7,9,11", "[5]"}, {"Set", "13,7,7", "[7]"}, {"Color", "2,2,2", "[2]"}};
        for (String[] c : cases) {
            Meld m = meld(c[0], 3);
            for (String v : c[1].split(",")) m.tiles.add(Integer.parseInt(v));
            m.addExtras();
            assertEquals(c[2], m.extras.toString(), c[0] + " " + c[1]);
        }
    }
}
