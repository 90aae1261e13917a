package app;

import app.core.Prefs;
import app.core2.PlayerData;
import app.lobby.BetSettings;
import app.popup.task.EndGameScreen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GameEndTest extends PlayTestBase {
    @Test
    void finishingPhaseTenPaysSeatZeroItsStakeAndTheCollectedBets() {
        String[] mine = {"Red_4_0", "Blue_4_0", "Green_4_0", "Yellow_4_0", "Red_4_1", "Red_8_0", "Blue_8_0", "Green_8_0", "Yellow_8_0", "Blue_4_1"};
        start(0, new String[][]{mine, {}}, "Yellow_12_1", "Green_4_1");
        phase(0, 9); // "1 set of 5 - 1 set of 3"
        GameHarness.play(13);
        // stakes from the earlier rounds
        me().seatView.turnState.rounds = 30;
        seat(1).seatView.turnState.rounds = 10;
        long money = PlayerData.getMoney(), botMoney = seat(1).seatView.turnState.elapsed;
        EndGameScreen before = EndGameScreen.instance;

        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        for (String id : new String[]{"Red_4_0", "Blue_4_0", "Green_4_0", "Yellow_4_0", "Red_4_1"}) dropOnTask(id, 0, 1, 0);
        for (String id : new String[]{"Red_8_0", "Blue_8_0", "Green_8_0"}) dropOnTask(id, 0, 2, 0);
        me().endRound();
        dropOnTask("Yellow_8_0", 0, 2, 0);
        dropOnTask("Blue_4_1", 0, 1, 0);
        dropOnTask("Green_4_1", 0, 1, 0);
        until(() -> EndGameScreen.instance != before, 2);
        assertFalse(GameController.isResume);
        GameHarness.play(6);
        // seat 0 ranks first: it collects its stake of 30 and the bet of the one other row
        long won = 30 + BetSettings.currentBet();
        assertEquals(money + won, PlayerData.getMoney());
        assertEquals(money + won, Prefs.getLong("moneyPlayer", 0));
        assertEquals(botMoney + 10, seat(1).seatView.turnState.elapsed);
    }
}
