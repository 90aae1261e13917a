/*
 * Checks that a game saved in the preferences comes back after a simulated relaunch. relaunch
 * empties the ui layer, builds a new BotPlayer and GameController, marks the session active and
 * goes through the menu into the game screen. The tests compare phase, hands, melds and wild
 * values with what was recorded before the relaunch. Hands are compared after sorting their ids;
 * meld cards are compared in their own order.
 */
package app;

import app.board.TaskCard;
import app.cards.Meld;
import app.core.GameStage;
import app.popup.task.GamePlayScreen;
import app.promo.popup.MainMenu;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class SaveResumeTest extends PlayTestBase {
    static String sorted(String ids) {
        // Sorting the space-separated ids makes two hands with the same cards compare equal,
        // whatever their order.
        String[] a = ids.split(" ");
        Arrays.sort(a);
        return String.join(" ", a);
    }

    /**
     * The game objects are built again from the preferences, as Bootstrap does, then
     * Offline -> RESUME GAME -> CONTINUE.
     */
    static void relaunch() {
        // a new process starts with an empty stage: nothing of the old game runs on
        GameStage.layerGroup(GameStage.Layer.ui).clearChildren();
        new BotPlayer();
        new GameController();
        GameController.sessionActive = true;
        MainMenu.show();
        // isResume must already be true here, as read from the save, or there would be no game to
        // continue.
        assertTrue(GameController.isResume);
        MainMenu.instance.closeAnimated();
        GamePlayScreen.show();
        GamePlayScreen.instance.startGame();
        // 1.5 s of game time runs so the restored game is in place before the checks.
        GameHarness.play(1.5f);
    }

    @Test
    void continueAfterARelaunchRestoresThePhaseHandsAndMelds() {
        String[] mine = {"Red_3_0", "Blue_4_0", "Green_5_0", "Yellow_6_0", "Red_7_0", "Blue_8_0", "Green_9_0", "Red_12_0", "Blue_12_0", "Skip_0"};
        start(0, new String[][]{mine, {}}, "Yellow_11_1", "Green_1_1");
        // Phase index 3 is set before the deal finishes, so the save holds it.
        phase(0, 3); // "1 run of 7"
        GameHarness.play(13);
        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        // The first six cards, values 3 to 8, are dropped just right of the task's centre and
        // build the run 3 to 8.
        for (int i = 0; i < 6; i++) dropOnTask(mine[i], 0, 0, 1);
        String meld = ids(me().taskRow.tasks[0].cards), myHand = sorted(ids(hand(0))), botHand = sorted(ids(hand(1)));

        relaunch();

        TaskCard run = me().taskRow.tasks[0];
        assertEquals(3, me().taskRow.phase);
        // Phase 3 has a single task, so only tasks[0] shows.
        assertTrue(run.isVisible() && !me().taskRow.tasks[1].isVisible());
        // The label reads 4, phase index 3 counted from 1.
        assertEquals("4", me().seatView.taskLabel.getText().toString());
        assertEquals(Meld.MeldType.Run, run.meld.type);
        assertEquals(meld, ids(run.cards));
        assertEquals("[3, 4, 5, 6, 7, 8]", run.meld.tiles.toString());
        assertEquals(myHand, sorted(ids(hand(0))));
        assertEquals(botHand, sorted(ids(hand(1))));
        // The run of six is still incomplete, so after the restore cancel shows and confirm stays
        // disabled.
        assertTrue(GamePlayScreen.cancelButton.isVisible());
        assertEquals(Touchable.disabled, GamePlayScreen.confirmButton.getTouchable());
        // the card was drawn before the save: no draw highlights
        assertFalse(me().bocBaiEnabled || GamePlayScreen.instance.mainDeckButton.isVisible());

        // the seventh card completes the run of 7 and the phase can be laid down
        dropOnTask("Green_9_0", 0, 0, 1);
        assertTrue(run.meld.complete);
        me().confirmMelds();
        assertTrue(me().taskRow.laidDown);
    }

    @Test
    void aBotRelaunchedJustAfterLayingDownStillDiscards() {
        // Waits until the bot is in state BoBaiRaTaskMinhSauKhiHoanThanh after laying down, then
        // lets one more second run before the relaunch.
        botLaysDownARun(new String[0], () -> BotPlayer.instance.state == BotPlayer.BotState.BoBaiRaTaskMinhSauKhiHoanThanh);
        GameHarness.play(1);
        relaunch();
        until(() -> GameController.instance.turn == 0 && me().bocBaiEnabled, 15);
        // Seat 0 holds the turn and the bot is back in BocBai, so the restored bot finished its
        // turn.
        assertEquals(BotPlayer.BotState.BocBai, BotPlayer.instance.state);
    }

    /** The bot lays down (botLaysDownARun); seat 0, dealt `mine`, draws and lays down three 5s and three 8s. */
    static void laysDownFivesAndEightsAfterTheBot(String[] mine) {
        botLaysDownARun(mine);
        me().drawFromDeck(true);
        GameHarness.play(0.5f);
        for (String id : new String[]{"Red_5_0", "Blue_5_0", "Green_5_0"}) dropOnTask(id, 0, 1, 0);
        for (String id : new String[]{"Red_8_0", "Blue_8_0", "Green_8_0"}) dropOnTask(id, 0, 2, 0);
        me().confirmMelds();
    }

    @Test
    void aWildHitOnARunIsSavedWithItsFinalValue() {
        String[] mine = {"Red_5_0", "Blue_5_0", "Green_5_0", "Red_8_0", "Blue_8_0", "Green_8_0", "Wild_0", "Green_2_0", "Yellow_5_0", "Red_11_0"};
        laysDownFivesAndEightsAfterTheBot(mine);
        // Dropped left of the bot's run Blue 3-6 (seat 1, tasks[2]), the wild extends it at the
        // low end.
        dropOnTask("Wild_0", 1, 2, -1);
        relaunch();

        TaskCard run = seat(1).taskRow.tasks[2];
        assertEquals(2, card("Wild_0").info.plainValue);
        assertEquals("[2, 3, 4, 5, 6]", run.meld.tiles.toString());
        // the Wild already stands for 2
        dropOnTask("Green_2_0", 1, 2, -1);
        // Green_2_0 is refused and goes back to the hand.
        assertTrue(hand(0).contains(card("Green_2_0"), true));
    }

    @Test
    void wildsDroppedOnLaidDownSetsAreSavedWithATileEach() {
        String[] mine = {"Red_5_0", "Blue_5_0", "Green_5_0", "Red_8_0", "Blue_8_0", "Green_8_0", "Wild_0", "Wild_1", "Yellow_9_0", "Red_11_0"};
        laysDownFivesAndEightsAfterTheBot(mine);
        // Wild_0 goes onto the bot's set of 9s and Wild_1 onto seat 0's set of 8s.
        dropOnTask("Wild_0", 1, 1, 0);
        dropOnTask("Wild_1", 0, 2, 0);
        String nines = ids(seat(1).taskRow.tasks[1].cards), eights = ids(me().taskRow.tasks[2].cards);
        assertTrue(nines.contains("Wild_0") && eights.contains("Wild_1"));

        relaunch();

        for (TaskCard set : new TaskCard[]{seat(1).taskRow.tasks[1], me().taskRow.tasks[2]})
            assertEquals(4, set.meld.tiles.size);
        assertEquals(nines, ids(seat(1).taskRow.tasks[1].cards));
        assertEquals(eights, ids(me().taskRow.tasks[2].cards));
        // A Yellow 9 still fits the restored set of 9s next to the wild.
        dropOnTask("Yellow_9_0", 1, 1, 0);
        assertTrue(seat(1).taskRow.tasks[1].cards.contains(card("Yellow_9_0"), true));
    }
}
