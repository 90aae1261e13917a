/*
 * Checks how seat 0's hand is ordered. The dealt hand comes in number order, toggleSortOrder
 * switches it to colour order and back, and a card drawn while in colour order keeps that order.
 * assertSorted compares neighbouring pickValue results and reports the hand's ids on failure.
 */
package app;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SortHandTest extends PlayTestBase {
    /**
     * Passes only if pickValue(byColour) never decreases along the hand, so equal values count as
     * sorted.
     */
    static void assertSorted(boolean byColour) {
        for (int i = 1; i < hand(0).size; i++)
            assertTrue(hand(0).get(i - 1).info.pickValue(byColour) <= hand(0).get(i).info.pickValue(byColour), ids(hand(0)));
    }

    @Test
    void sortToggleSwitchesBetweenNumberAndColourOrder() {
        String[] mine = {"Yellow_1_0", "Blue_12_0", "Wild_0", "Skip_0", "Red_6_0", "Green_3_0", "Blue_2_0", "Red_9_0", "Green_10_0", "Yellow_7_0"};
        newGame(0, new String[][]{mine, {}}, "Red_4_1", "Blue_4_1");
        assertSorted(false);
        // In number order Yellow_1 and Blue_2 lead and the Wild and Skip cards close the hand.
        assertTrue(ids(hand(0)).startsWith("Yellow_1_0 Blue_2_0") && ids(hand(0)).endsWith("Wild_0 Skip_0"));
        me().toggleSortOrder();
        assertSorted(true);
        // In colour order blue leads with Blue_2 before Blue_12, and Wild and Skip still close the
        // hand.
        assertTrue(ids(hand(0)).startsWith("Blue_2_0 Blue_12_0") && ids(hand(0)).endsWith("Wild_0 Skip_0"));
        // a drawn card keeps the colour order
        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        // Ten dealt cards plus the one drawn.
        assertEquals(11, hand(0).size);
        assertSorted(true);
        me().toggleSortOrder();
        assertSorted(false);
    }
}
