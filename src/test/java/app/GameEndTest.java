/*
 * Plays seat 0 through phase 10 to the end of the game and checks the payout. Each seat gets back
 * its earlier stake. The first-ranked seat also collects the bet once for each rank below it, and
 * each lower seat loses the bet times its distance from the top. The result rows then move into
 * rank order.
 */
package app;

import app.core.Prefs;
import app.core2.PlayerData;
import app.lobby.BetSettings;
import app.popup.task.EndGameScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GameEndTest extends PlayTestBase {
    @Test
    void finishingPhaseTenPaysSeatZeroItsStakeAndTheCollectedBets() {
        finishPhaseTen(30, 10);
        long money = PlayerData.getMoney(), botMoney = seat(1).seatView.profile.money;
        GameHarness.play(6);
        // seat 0 ranks first: it collects its stake of 30 and the bet of the one other row
        long won = 30 + BetSettings.currentBet();
        assertEquals(money + won, PlayerData.getMoney());
        assertEquals(money + won, Prefs.getLong("moneyPlayer", 0));
        assertEquals(botMoney + 10, seat(1).seatView.profile.money);
    }

    @Test
    void aBotRankingFirstCollectsTheBetTimesEachLowerRank() {
        // ranks: seat 1, seat 0, seat 2
        finishPhaseTen(20, 65, 0);
        long money = PlayerData.getMoney(), botMoney = seat(1).seatView.profile.money;
        Table rows = (Table) EndGameScreen.instance.content.getChildren().select(a -> a instanceof Table).iterator().next();
        float top = rows.getChild(0).getY(1), second = rows.getChild(1).getY(1);
        GameHarness.play(6);
        int bet = BetSettings.currentBet();
        assertEquals(-bet, seat(0).seatView.profile.delta);
        assertEquals(-2 * bet, seat(2).seatView.profile.delta);
        assertEquals(botMoney + 65 + 3 * bet, seat(1).seatView.profile.money);
        // seat 0 collects its stake and is charged on its label only
        assertEquals(money + 20, PlayerData.getMoney());
        // The rows start in seat order and swap places, because seat 1 outranks seat 0.
        assertEquals(top, rows.getChild(1).getY(1));
        assertEquals(second, rows.getChild(0).getY(1));
    }

    /** Seat 0 finishes phase 10 with the given stakes from earlier rounds, seat by seat. */
    private static void finishPhaseTen(int... stakes) {
        // The other seats get empty hands.
        String[][] hands = new String[stakes.length][0];
        hands[0] = new String[]{"Red_4_0", "Blue_4_0", "Green_4_0", "Yellow_4_0", "Red_4_1", "Red_8_0", "Blue_8_0", "Green_8_0", "Yellow_8_0", "Blue_4_1"};
        start(0, hands, "Yellow_12_1", "Green_4_1");
        phase(0, 9); // "1 set of 5 - 1 set of 3"
        GameHarness.play(13);
        for (int s = 0; s < stakes.length; s++) seat(s).seatView.profile.winnings = stakes[s];
        // Saved so the wait below can detect a newly shown end screen.
        EndGameScreen before = EndGameScreen.instance;

        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        // Ten cards plus the drawn Green_4_1 make 11. The set of five 4s, the three 8s and the
        // three hits after confirming use all 11, which empties the hand and ends phase 10.
        for (String id : new String[]{"Red_4_0", "Blue_4_0", "Green_4_0", "Yellow_4_0", "Red_4_1"}) dropOnTask(id, 0, 1, 0);
        for (String id : new String[]{"Red_8_0", "Blue_8_0", "Green_8_0"}) dropOnTask(id, 0, 2, 0);
        me().confirmMelds();
        dropOnTask("Yellow_8_0", 0, 2, 0);
        dropOnTask("Blue_4_1", 0, 1, 0);
        dropOnTask("Green_4_1", 0, 1, 0);
        until(() -> EndGameScreen.instance != before, 2);
        // Finishing the game clears the resume flag.
        assertFalse(GameController.isResume);
    }
}
