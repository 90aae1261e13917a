/*
 * Helpers for the play tests. start builds an offline game through the same static calls the menu
 * buttons use, then stack reorders the shared CardBoard deck so the deal hands out chosen cards.
 * newGame runs 13 seconds of game time so the deal finishes. drop, dropOnTask and discard move a
 * card and fire its first listener's touchDown and touchUp, so the game's own drop handling
 * decides where the card lands. The ui layer's children and the MainMenu instance are recorded
 * before each test, and afterwards the layer is emptied and refilled with exactly those actors.
 */
package app;

import app.board.ActionPanel;
import app.board.BocBaiGameScreen;
import app.board.Card;
import app.board.CardBoard;
import app.core.GameStage;
import app.core2.PlayerData;
import app.lobby.BetSettings;
import app.lobby.OfflineScreen;
import app.lobby.PlayerSelectPopup;
import app.popup.task.GamePlayScreen;
import app.promo.popup.MainMenu;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Base of the play tests: starts offline games with a stacked deck and drags cards. Each test
 * leaves the dialogs as it found them, so the shared game shows what it showed before.
 */
abstract class PlayTestBase {
    /** Ten cards with no two of a value: no set of 3 for phase 1. */
    static final String[] NO_SET = {"Red_1_1", "Red_2_1", "Red_3_1", "Red_4_1", "Blue_5_1", "Blue_6_1", "Blue_7_1", "Green_8_1", "Green_10_1", "Green_11_1"};
    /**
     * A snapshot of the ui layer's children; restoreDialogs puts back exactly this list, in this
     * order.
     */
    private Array<Actor> dialogs;
    private MainMenu menu;

    @BeforeEach
    void rememberDialogs() {
        GameHarness.start();
        dialogs = new Array<>(GameStage.layerGroup(GameStage.Layer.ui).getChildren());
        menu = MainMenu.instance;
    }

    @AfterEach
    void restoreDialogs() {
        // Clearing and re-adding, rather than removing only new actors, also brings back dialogs
        // the test closed.
        GameStage.layerGroup(GameStage.Layer.ui).clearChildren();
        for (Actor dialog : dialogs) GameStage.layerGroup(GameStage.Layer.ui).addActor(dialog);
        MainMenu.instance = menu;
    }

    /**
     * Starts a new offline game the way the Offline button and NEW GAME
     * do, with `first` to play first. The deck is stacked so that seat s is dealt hands[s] (as
     * far as given) and the cards in `next` follow the deal: next[0] is flipped onto the
     * discard pile, next[1] is the next deck card. Returns once the deal has finished.
     */
    static void newGame(int first, String[][] hands, String... next) {
        start(first, hands, next);
        // 13 seconds covers the 5.5 s wait before the deal starts, plus the deal itself.
        GameHarness.play(13);
    }

    /** newGame without the deal: the deal starts 5.5 s later. */
    static void start(int first, String[][] hands, String... next) {
        MainMenu.show();
        if (PlayerData.getMoney() < 1000) PlayerData.addMoney(1000);
        // The seat count follows the number of hands given, so two hands start a two-seat game.
        BetSettings.setPlayerCount(hands.length);
        BetSettings.setBetIndex(0);
        OfflineScreen.startOffline();
        // The turn is set right after startOffline; stack below uses the same `first` to order the
        // deal.
        GameController.instance.setTurn(first);
        // NEW GAME in the options popup
        PlayerSelectPopup.instance.closeAnimated();
        MainMenu.instance.closeAnimated();
        GamePlayScreen.show();
        GamePlayScreen.instance.startGame();
        // Stacking runs after startGame and before the deal, which begins 5.5 s later.
        stack(first, hands, next);
    }

    /**
     * Seat 1 plays first on phase 2 ("1 set of 3 - 1 run of 4") and lays down three 9s and the
     * run Blue 3-6 (slot 2). Returns when seat 0, dealt `mine`, may draw Green_11_0.
     */
    static void botLaysDownARun(String[] mine) {
        // By default it waits until seat 0 holds the turn with drawing enabled.
        botLaysDownARun(mine, () -> GameController.instance.turn == 0 && me().bocBaiEnabled);
    }

    /** As above, returning once `done` holds. */
    static void botLaysDownARun(String[] mine, BooleanSupplier done) {
        String[] bot = {"Blue_3_1", "Blue_4_1", "Blue_5_1", "Blue_6_1", "Green_9_1", "Yellow_9_1", "Red_9_1", "Blue_12_1", "Green_12_1", "Yellow_10_1"};
        // After the flipped Yellow_1_1, the deck's top cards are Green_1_1 and then Green_11_0.
        start(1, new String[][]{mine, bot}, "Yellow_1_1", "Green_1_1", "Green_11_0");
        // Seat 1 switches to phase index 1 after start, before its deal has finished.
        phase(1, 1);
        until(done, 30);
    }

    /** Loads phase n (0-based) for the seat, as the round end does for a seat that went out. */
    static void phase(int seat, int n) {
        // The phase is set before loadData, so the task cards are built for the new phase.
        seat(seat).taskRow.phase = n;
        seat(seat).taskRow.loadData();
    }

    /** Plays frames until the condition holds, failing after `seconds` of game time. */
    static void until(BooleanSupplier condition, float seconds) {
        // Steps are 0.05 s, so 20 per second: a 30-second limit allows up to 600 steps, and the
        // loop stops as soon as the condition holds.
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) GameHarness.play(0.05f);
        // The condition is checked once more, so one that never held fails with "timed out".
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    /** Puts the named cards on top of the deck in dealing order (the deck deals from its end). */
    static void stack(int first, String[][] hands, String... next) {
        int players = hands.length;
        Array<String> order = new Array<>();
        // The deal goes round robin from `first`: card k goes to seat (first + k) % players, as
        // that seat's card number k / players. With two players and first = 1, k=0 is seat 1's
        // card 0, k=1 is seat 0's card 0 and k=2 is seat 1's card 1. Positions past a given hand
        // become null.
        for (int k = 0; k < players * 10; k++) {
            String[] hand = hands[(first + k) % players];
            order.add(k / players < hand.length ? hand[k / players] : null);
        }
        order.addAll(next);
        Array<Card> deck = CardBoard.instance.deck;
        // Named cards are taken out first, so the spare copy below holds only cards no one asked
        // for.
        for (String id : order) if (id != null) deck.removeValue(card(id), true);
        // The copy is taken before any card moves, so pop() hands out unnamed cards from the old
        // deck's end.
        Array<Card> spare = new Array<>(deck);
        // Walking the order backwards and appending each card leaves order[0] at the deck's end,
        // where dealing starts. Each card is removed before it is added, so none sits in the deck
        // twice; null slots take a spare card.
        for (int i = order.size - 1; i >= 0; i--) {
            Card c = order.get(i) == null ? spare.pop() : card(order.get(i));
            deck.removeValue(c, true);
            deck.add(c);
        }
    }

    static Card card(String id) {
        return CardBoard.instance.cardsById.get(id);
    }

    static BocBaiGameScreen me() {
        return BocBaiGameScreen.instance;
    }

    static ActionPanel seat(int i) {
        return GameController.getPanel(i);
    }

    static Array<Card> hand(int seat) {
        return seat(seat).taskRow.hand.cards;
    }

    /** Ids of the cards, in order. */
    static String ids(Array<Card> cards) {
        StringBuilder s = new StringBuilder();
        // Each id is the card's name with its info label appended, the same form used in the
        // stacked hands.
        for (Card c : cards) s.append(c.getName()).append(c.info.label).append(' ');
        return s.toString().trim();
    }

    /** Drags a card of seat 0 through its own drag listener and lets go with its centre at (x, y). */
    static void drop(String id, float x, float y) {
        Card c = card(id);
        // The card's first listener is taken as its drag ClickListener. touchDown and touchUp get
        // null events, so this works only while those handlers leave the event unused.
        ClickListener drag = (ClickListener) c.getListeners().first();
        drag.touchDown(null, 0, 0, 0, 0);
        // The card moves between press and release, so touchUp sees it where it was dropped.
        c.setCenter(x, y);
        drag.touchUp(null, 0, 0, 0, 0);
        // 0.3 s of game time runs so the drop's result is in place before the caller checks it.
        GameHarness.play(0.3f);
    }

    /** Drops the card onto task card `slot` of `seat`, left (dx < 0) or right of its centre. */
    static void dropOnTask(String id, int seat, int slot, float dx) {
        // getX(1) and getY(1) give the task card's centre (align 1 is centre). dx shifts the drop
        // sideways; the run test uses -1 to add at the low end.
        var done = seat(seat).taskRow.tasks[slot].doneCard;
        drop(id, done.getX(1) + dx, done.getY(1));
    }

    static void discard(String id) {
        drop(id, CardBoard.discardPosition.x, CardBoard.discardPosition.y);
    }
}
