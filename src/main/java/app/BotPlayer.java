/*
 * Runs one computer seat's turn. The turn draws a card, tries to fill and lay down its melds,
 * plays extra cards onto its own and other seats' laid-down melds, and then discards. Control runs
 * startTurn, then beginBocBai after 2s, then runTurn after the draw animation. From there it goes
 * through fillMelds, areMeldsComplete and layDownMelds, or extendOwnMelds and extendOpponentMelds,
 * and ends in discardCard, which hands a skip to another seat or calls nextTurn. Steps are chained
 * through timed run actions, not direct calls, so their order rests on the delays. setState writes
 * the current step to Prefs, and updateState schedules the work for the stored step.
 */
package app;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import app.board.ActionPanel;
import app.board.Card;
import app.board.CardBoard;
import app.board.TaskRow;
import app.board.TaskCard;
import app.cards.CardInfo;
import app.cards.Meld;
import app.cards.SaveState;
import app.core.ActorUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.lobby.BetSettings;

import static app.core.ActorUtils.addRunAction;
import static app.core.ActorUtils.logDebug;

/**
 * One state field serves every ActionPanel passed in. No method stores a panel; each takes it as a
 * parameter.
 */
public class BotPlayer {
    /**
     * Set by the constructor to the most recently created BotPlayer.
     */
    public static BotPlayer instance;
    /**
     * The step the turn has reached. setState updates it and mirrors it to Prefs under "StateBot".
     */
    public BotState state;

    public BotPlayer() {
        // Falls back to BocBai when nothing was saved. Enum.valueOf throws
        // IllegalArgumentException if the saved string is not a constant name of BotState.
        state = BotState.valueOf(Prefs.getString("StateBot", BotState.BocBai.name()));
        instance = this;
    }

    /**
     * Called once the drawn card has been animated in. It picks one of three paths and sets the
     * discard delay to match: 3s when already laid down, 5s after laying down this turn, and 1s
     * when nothing can be laid down yet.
     */
    public final void runTurn(ActionPanel panel) {
        float delay = 0;
        // A laid-down seat only extends its own melds, then
        // others' melds. The 3s discard delay leaves room for the 1.5s extendOpponentMelds step that
        // extendOwnMelds schedules.
        if (panel.taskRow.laidDown) {
            // Stored before any work starts. If updateState later runs with this state, it
            // schedules extendOpponentMelds at 1s and the discard at 3s.
            setState(BotState.BoBaiRaTaskKhac);
            extendOwnMelds(panel);
            delay = 3;
        } else {
            // Claims hand cards for the pending melds on a copy of the hand. No card leaves the
            // hand until layDownMelds runs.
            fillMelds(panel);
            if (areMeldsComplete(panel)) {
                // laidDown is set before layDownMelds runs. chooseCardToDraw here, and
                // discardCard and extendOpponentMelds for other seats, branch on this flag.
                panel.taskRow.laidDown = true;

                layDownMelds(panel);

                // updateState reacts to this state by running extendOwnMelds at 1s and the discard
                // at 5s, the same order this branch schedules.
                setState(BotState.BoBaiRaTaskMinhSauKhiHoanThanh);
                // The card moves started by layDownMelds are already queued when this runs 1.5s
                // later, so own-meld extension is scheduled behind them.
                addRunAction(panel, 1.5f, () -> {
                    extendOwnMelds(panel);
                });
                delay = 5;
                SoundManager.playSmile();

            } else {
                // No meld completed, so the turn skips straight to the discard after 1s without
                // laying anything down.
                delay = 1;
            }
        }
        // The discard waits for everything this turn scheduled before it. After laying down,
        // extendOwnMelds starts at 1.5s and schedules extendOpponentMelds 1.5s later, at 3s, so the discard
        // at 5s comes after both.
        scheduleAction(panel, BotAction.BoBai, delay, () -> {
            discardCard(panel);

        });

    }


    /**
     * Plays one hand card onto a meld. It disables dragging, passes the card to onTap, and
     * attaches it once the move finishes. layingDown selects the lay-down animation, which flips
     * the card (to zero width and back) around the turnFaceUp. Otherwise, sequence melds re-sort their cards
     * 0.2s after the attach.
     */
    public final void animatePlay(ActionPanel panel, TaskCard task, Card card, int stagger, boolean layingDown, boolean big) {
        // Locks the card so it cannot be dragged while the animation moves it.
        card.draggable = false;
        card.toFront();

        // onTap runs at once. The card is attached to the task only when the attach action runs,
        // after the move.
        panel.taskRow.onTap(card);

        // Shared by all three branches. attachCard and refreshCount run only after the card
        // reaches task.layout (x, y − 10).
        RunnableAction attach = Actions.run(() -> {
            task.attachCard(card, big);

            panel.refreshCount();
        });
        if (layingDown) {


            // The resize happens at once, before the stagger delay starts.
            card.resizeTo(big);

            // The stagger is 0.1s × (stagger + 1): stagger 0 waits 0.1s and stagger 2 waits 0.3s,
            // so cards played in a loop land one after another.
            card.addAction(Actions.sequence(
                    Actions.delay(0.1f * (stagger + 1)),
                    Actions.run(() -> {
                        SoundManager.playCard();
                    }),
                    Actions.parallel(
                            card.moveAction(task.layout.x, task.layout.y - 10, 0.5f),
                            card.flipInAction(0.5f)
                    ),

                    attach,
                    Actions.delay(0.5f, card.flipOutAction(0.2f)),
                    Actions.run(() -> {
                        card.turnFaceUp(big);

                        card.toFront();
                    }),
                    card.flipInAction(0.2f))
            );
        } else {
            // Outside a lay-down, the card shows its face before it starts to move, so there is no
            // flip around turnFaceUp.
            card.turnFaceUp(big);
            // Sequence melds need their cards in tile order, so sortAndRefresh runs 0.2s after the
            // attach. Other meld types keep the order cards arrive in.
            if(task.meld.isSequenceType()) {
                card.addAction(Actions.sequence(
                        Actions.delay(0.1f * (stagger + 1)),
                        Actions.run(() -> {
                            SoundManager.playCard();
                        }),
                        Actions.parallel(
                                card.moveAction(task.layout.x, task.layout.y - 10, 0.5f),
                                card.flipInAction(0.5f)
                        ),

                        attach,
                        Actions.delay(0.2f, Actions.run(() -> {
                            sortAndRefresh(task,big);
                        }))
                        )
                );
            }else {
                // Plain melds stop at the attach, with no sort and no flip back.
                card.addAction(Actions.sequence(
                                Actions.delay(0.1f * (stagger + 1)),
                                Actions.run(() -> {
                                    SoundManager.playCard();
                                }),
                                Actions.parallel(
                                        card.moveAction(task.layout.x, task.layout.y - 10, 0.5f),
                                        card.flipInAction(0.5f)
                                ),

                                attach)
                );
            }

        }
    }

    /**
     * Nearly the same animation as animatePlay (a plain meld restores the card's width in 0.2s, not
     * 0.5s), but without the drag lock, onTap or count refresh. extendOwnMelds
     * does the drag lock and onTap itself before scheduling this.
     */
    public final void animateCard(TaskCard task, Card card, int stagger, boolean layingDown, boolean big) {
        // Raised to the front so the moving card draws above its neighbours.
        card.toFront();
        // Unlike animatePlay, this attach does not call panel.refreshCount.
        RunnableAction attach = Actions.run(() -> task.attachCard(card, big));
        if (layingDown) {


            card.resizeTo(big);

            card.addAction(Actions.sequence(
                    Actions.delay(0.1f * (stagger + 1)),
                    Actions.run(() -> {
                        SoundManager.playCard();
                    }),
                    Actions.parallel(
                            card.moveAction(task.layout.x, task.layout.y - 10, 0.5f),
                            card.flipInAction(0.5f)
                    ),

                    attach,
                    Actions.delay(0.5f, card.flipOutAction(0.2f)),
                    Actions.run(() -> {
                        card.turnFaceUp(big);
                        card.toFront();
                    }),
                    card.flipInAction(0.2f))
            );
        } else {
            // The card is turned face up at once, as in animatePlay's branch for cards not being
            // laid down.
            card.turnFaceUp(big);
            if(task.meld.isSequenceType()) {
                card.addAction(Actions.sequence(
                                Actions.delay(0.1f * (stagger + 1)),
                                Actions.run(() -> {
                                    SoundManager.playCard();
                                }),
                                Actions.parallel(
                                        card.moveAction(task.layout.x, task.layout.y - 10, 0.5f),
                                        card.flipInAction(0.5f)
                                ),
                                attach,
                                Actions.delay(0.2f, Actions.run(() -> {
                                    sortAndRefresh(task, big);
                                }))
                        )
                );
            }else {
                // Here flipInAction takes 0.2s while the move takes 0.5s, so the width is restored
                // before the card arrives.
                card.addAction(Actions.sequence(
                                Actions.delay(0.1f * (stagger + 1)),
                                Actions.run(() -> {
                                    SoundManager.playCard();
                                }),
                                Actions.parallel(
                                        card.moveAction(task.layout.x, task.layout.y - 10, 0.5f),
                                        card.flipInAction(0.2f)
                                ),
                                attach)
                );
            }

        }
    }
    /**
     * Ends the turn. It chooses a card, sends it to the discard pile and then either offers a skip
     * to another seat or advances to the next turn.
     */
    public final void discardCard(ActionPanel panel) {
        // Stored first, so the saved step already points at the next draw when the discard begins.
        setState(BotState.BocBai);

        // With an empty hand nothing is discarded and nothing further is scheduled, nextTurn
        // included.
        if (panel.taskRow.hand.cards.size == 0) {
            return;
        }
        SoundManager.playCard();
        // pickSafeCard gives the default choice. A skip in hand can override it below.
        Card card = pickSafeCard(panel);


        // Collects the other seats that have laid down and are not skipped, the only seats a skip
        // from here may target.
        Array<Integer> allowed = new Array<>();
        for (int i = 0; i < BetSettings.playerCount; i++) {
            if (panel.seatIndex == i) {
                continue;
            }
            // Only laid-down seats that are not skipped can be targeted by a skip played from here.
            if (GameController.getPanel(i).taskRow.laidDown && !GameController.getPanel(i).skipped) {
                allowed.add(i);
            }
        }
        // When there is a target, every skip in the hand overwrites card, so the last skip in hand
        // order wins. With skips at indexes 1 and 4, index 4 is discarded.
        if (allowed.size > 0) {
            for (Card c : panel.taskRow.hand.cards) {
                if (c.info.isSkip()) {
                    card = c;
                }
            }
        }
        // Drops any actions still queued on the card so they cannot fight the move to the discard
        // position.
        card.clearActions();

        card.turnFaceUp();
        // The move to CardBoard.discardPosition takes 0.3s. The follow-up steps below also wait
        // 0.3s.
        card.addAction(Actions.sequence(Actions.parallel(card.moveToAction(CardBoard.discardPosition, 0.3f),
                card.flipInAction(0.2f))));

        card.toFront();
        // onTap runs before addToPile, the same order layDownMeld and extendOwnMelds use when
        // playing a card.
        panel.taskRow.onTap(card);


        CardBoard.instance.addToPile(card, false);
        panel.refreshCount();
        logDebug(panel.seatIndex + " BOBAI " + panel.taskRow.hand.cards);
        panel.onSkip();

        // A discarded skip with a valid target goes to a random laid-down seat after 0.3s. The
        // return stops nextTurn from being scheduled here.
        if (allowed.size > 0) {
            if (card.info.isSkip()) {
                Card played = card;
                addRunAction(card,0.3f, () -> {
                    GameController.instance.showSkipHint(GameController.getPanel(allowed.random()), played);
                });
                return;
            }
        } else if (card.info.isSkip()) {
            Array<Integer> all = new Array<>();
            for (int i = 0; i < BetSettings.playerCount; i++) {
                if (i == panel.seatIndex) {
                    continue;
                }
                all.add(i);
            }
            Card played = card;
            addRunAction(card,0.3f, () -> {
                GameController.instance.showSkipHint(GameController.getPanel(all.random()), played);
            });

            return;
        }
        // An ordinary discard hands the turn on once the 0.3s move has finished.
        addRunAction(panel, 0.3f, () -> {
            GameController.instance.nextTurn();
        });

    }



    /**
     * The next argument is not read. This only delays r by time seconds on the panel.
     */
    public final void scheduleAction(ActionPanel panel, BotAction next, float time, Runnable r) {
        addRunAction(panel, time, r);
    }

    /**
     * Entry point for a bot seat's turn. It clears the panel's pending actions so nothing
     * scheduled earlier can fire into this turn.
     */
    public void startTurn(ActionPanel panel) {
        panel.clearActions();

        // The draw waits 2s. updateState's BocBai case draws at once instead.
        scheduleAction(panel, BotAction.BocBai, 2, () -> {
            beginBocBai(panel);
        });
        setState(BotState.BocBai);
    }



    /**
     * Plays hand cards onto other seats' melds. Only seats where both sides are laid down are
     * considered, and the seat index drives both the stagger and the big flag.
     */
    public final void extendOpponentMelds(ActionPanel panel) {
        for (int i = 0; i < BetSettings.playerCount; i++) {
            if (panel.seatIndex == i) {
                continue;
            }
            ActionPanel other = GameController.getPanel(i);

            // Cards go onto another seat's melds only when both seats are laid down.
            if (panel.taskRow.laidDown && other.taskRow.laidDown) {
                // A two-meld seat has its melds in tasks[1] and tasks[2]. A one-meld seat uses
                // tasks[0], as in layDownMelds.
                if (other.taskRow.meldCount == 2) {
                    for (int j = 1; j <= 2; j++) {
                        TaskCard task = other.taskRow.tasks[j];
                        // Walks the hand from the end, so the indexes still to be visited stay
                        // valid if a played card leaves the hand.
                        for (int x = panel.taskRow.hand.cards.size - 1; x >= 0; x--) {
                            Card c = panel.taskRow.hand.cards.get(x);
                            // extras holds the values the meld still accepts. valueFor converts
                            // the card into that meld's value space before the lookup.
                            if (task.meld.extras.contains(c.info.valueFor(task.meld), true)) {
                                // i == 0 is passed as the big flag. The seat index i also sets
                                // the animation stagger.
                                animatePlay(panel, task, c, i, false, i == 0);
                                task.meld.addCard(c.info);
                                // Each added card can move a sequence meld's ends, so tiles are
                                // re-sorted and extras rebuilt. Later cards in the same pass are
                                // then tested against the new extras.
                                if(task.meld.isSequenceType()) {
                                    task.meld.sortTiles();
                                    task.meld.extras.clear();
                                    task.meld.addExtras();
                                }
                            }
                        }
                    }
                } else {
                    TaskCard task = other.taskRow.tasks[0];
                    for (int x = panel.taskRow.hand.cards.size - 1; x >= 0; x--) {
                        Card c = panel.taskRow.hand.cards.get(x);

                        if (task.meld.extras.contains(c.info.valueFor(task.meld), true)) {
                            animatePlay(panel, task, c, i, false, i == 0);
                            task.meld.addCard(c.info);
                            if(task.meld.isSequenceType()) {
                                task.meld.sortTiles();
                                task.meld.extras.clear();
                                task.meld.addExtras();
                            }
                        }
                    }
                }
            }
        }
        // Marks the turn as ready to discard once the extensions have been queued.
        setState(BotState.BoBai);
    }

    /**
     * Runs the work for the stored state, such as the state restored from Prefs by the
     * constructor. The delays match those runTurn and beginBocBai use.
     */
    public void updateState(ActionPanel panel) {
        logDebug("BOT: " + state);
        switch (state) {
            // Draws at once, without startTurn's 2s wait or its clearActions call.
            case BocBai:
                beginBocBai(panel);
                break;
            // The card was already drawn, so only runTurn remains, after 1s.
            case BoBaiRaTaskMinh:

                scheduleAction(panel, BotAction.BoBaiRaTask, 1, () -> {
                    runTurn(panel);
                });

                break;

            case BoBaiRaTaskMinhSauKhiHoanThanh:

                addRunAction(panel, 1f, () -> {
                    extendOwnMelds(panel);
                });
                // As in runTurn after laying down, the discard comes after extendOwnMelds and the
                // extendOpponentMelds step that extendOwnMelds schedules 1.5s later.
                addRunAction(panel, 5, () -> {
                    discardCard(panel);
                });
                break;
            case BoBaiRaTaskKhac:

                addRunAction(panel, 1f, () -> {
                    extendOpponentMelds(panel);
                });

                // Opponents' melds get 1s and the discard 3s, so the discard always follows
                // extendOpponentMelds.
                addRunAction(panel, 3, () -> {
                    discardCard(panel);
                });


                break;
            // Only the discard remains, after 1s.
            case BoBai:

                scheduleAction(panel, BotAction.BoBai, 1, () -> {
                    discardCard(panel);
                });

                break;
        }
    }

    /**
     * Removes c from the deck when fromDeck is true, otherwise from the discard pile, and returns
     * the same card.
     */
    public final Card takeFromPile(Card c, boolean fromDeck) {
        CardBoard.instance.removeFromPile(c, fromDeck);
        return c;
    }

    /**
     * Draws a card and animates it into the seat. runTurn starts only when that animation ends.
     */
    public final void beginBocBai(ActionPanel panel) {


        // chooseCardToDraw already takes the card out of its pile, so addCard gives the seat a
        // card no pile holds.
        Card card = chooseCardToDraw(panel);


        panel.addCard(card);



        card.toFront();


        SoundManager.playCard();

        // Stored before the animation. If updateState runs with this state, it calls runTurn after
        // 1s without drawing again.
        setState(BotState.BoBaiRaTaskMinh);

        // All three actions run in parallel, so the card spins and moves for 0.3s into bodyBox's
        // centre and has shrunk to zero by 0.4s. runTurn is scheduled then and runs about 2.4s
        // after the draw.
        card.addAction(Actions.sequence(Actions.parallel(
                Actions.rotateBy(360, 0.3f),
                card.moveAction(panel.seatView.bodyBox.getX(Align.center), panel.seatView.bodyBox.getY(Align.center), 0.3f),
                Actions.scaleTo(0, 0, 0.4f)), Actions.run(() -> {

            scheduleAction(panel, BotAction.BoBaiRaTask, 2, () -> {

                runTurn(panel);

            });
        }))
        );
        logDebug(panel.seatIndex + " BOCBAI " + panel.taskRow.hand.cards);

    }



    /**
     * deck true reads the draw pile and false the discard pile, as chooseCardToDraw uses it.
     * Returns null when that pile is empty, without removing anything.
     */
    public final Card peekCard(boolean deck) {
        return CardBoard.instance.pile(deck).size == 0 ? null : CardBoard.instance.pile(deck).peek();
    }

    /**
     * Only labels calls to scheduleAction, which does not read the value.
     */
    public enum BotAction{
        BocBai,
        BoBaiRaTask,
        BoBai,
    }
    /**
     * setState saves the constant name to Prefs and the constructor reads it back with valueOf, so
     * renaming a constant changes which saved values can load.
     */
    public enum BotState {
        BocBai,
        BoBaiRaTaskMinh,
        BoBaiRaTaskMinhSauKhiHoanThanh,
        BoBaiRaTaskKhac,
        BoBai,
    }

    /**
     * Dispatches on meld type: Run uses pickRunCombo, Even and Odd use pickParityCombo, and every
     * other type uses pickSetCombo, with colours compared only for Color. A result shorter than
     * requiredSize is cleared, so callers get either a full selection or an empty one.
     */
    public final Array<Integer> pickCards(Array<Card> cards, Meld meld) {
        Array<Integer> selectedCards;
        if (meld.type == Meld.MeldType.Run) {
            selectedCards = pickRunCombo(cards, meld.requiredSize);
        } else if(meld.type== Meld.MeldType.Even||meld.type== Meld.MeldType.Odd){
            selectedCards = pickParityCombo(cards, meld.requiredSize, meld.type);
        }else {
            selectedCards = pickSetCombo(cards, meld.requiredSize, meld.type == Meld.MeldType.Color);
        }
        if (selectedCards.size < meld.requiredSize) {
            selectedCards.clear();
        }
        return selectedCards;
    }
    /**
     * A one-meld phase lays down tasks[0]. A two-meld phase lays down tasks[1] and tasks[2].
     */
    public void layDownMelds(ActionPanel panel) {

        // meldCount 1 means the single meld in tasks[0]. Any other count lays down tasks[1] and
        // tasks[2], in that order.
        if (panel.taskRow.meldCount == 1) {
            layDownMeld(panel, panel.taskRow.tasks[0]);
        } else {
            for (int i = 1; i <= 2; i++) {
                layDownMeld(panel, panel.taskRow.tasks[i]);
            }
        }
    }

    /**
     * Decides which hand cards each pending meld would use and fills the meld's tiles. Cards stay
     * in the hand until layDownMelds plays them.
     */
    public final void fillMelds(ActionPanel panel) {
        // This is a copy of the hand. Cards claimed by one meld are removed from the copy, so the
        // second meld of a two-meld phase cannot claim them too. The hand itself is not changed here.
        Array<Card> remaining = new Array<>();
        remaining.addAll(panel.taskRow.hand.cards);



        if (panel.taskRow.meldCount != 2) {
            TaskCard mine = panel.taskRow.tasks[0];
            Meld pending = mine.meld;

            // Sorts the real hand, not remaining, in descending meld value. remaining keeps the
            // order the hand had before this sort.
            sortByValue(panel.taskRow.hand.cards, pending);




            // An empty suggestion means no full combination exists, and fillFrom receives it
            // empty.
            Array<Integer> suggestion = pickCards(remaining, pending);
            pending.fillFrom(suggestion);

            // Only a meld that reached its size gets extras and claims cards from the copy.
            if (pending.checkSize()) {
                pending.addExtras();


                // Claims one card per suggested value. With suggestion [5, 5, 6] and three 5s in
                // remaining, two 5s and the 6 are removed. The third 5 stays, because each match
                // removes only one entry from suggestion.
                for (int i = remaining.size - 1; i >= 0; i--) {

                    int value = remaining.get(i).info.valueFor(pending);
                    if (suggestion.contains(value, true)) {
                        suggestion.removeValue(value, true);
                        remaining.removeValue(remaining.get(i), true);
                        if (suggestion.size == 0) {
                            break;
                        }
                    }
                }
            }
        } else {
            // When slot 2 is already complete it goes first, so it claims its cards before slot 1 picks.
            boolean secondFirst = panel.taskRow.tasks[2].meld.checkSize();
            for (int index = 1; index <= 2; index++) {
                // secondFirst maps index 1 and 2 to slots 3 − 1 = 2 and 3 − 2 = 1. Otherwise the
                // slots are visited as 1 then 2.
                TaskCard slot = panel.taskRow.tasks[secondFirst ? 3 - index : index];
                Meld pending = slot.meld;

                sortByValue(panel.taskRow.hand.cards, pending);


                // A meld that is already complete does not pick again. It claims the cards for its
                // existing tiles from remaining.
                if (pending.checkSize()) {
                    Array<Integer> toClaim = new Array<>();
                    // The copy lets values be struck off without touching the meld's own tiles.
                    toClaim.addAll(pending.tiles);

                    for (int j = remaining.size - 1; j >= 0; j--) {
                        int value = remaining.get(j).info.valueFor(pending);
                        if (toClaim.contains(value, true)) {
                            toClaim.removeValue(value, true);
                            remaining.removeValue(remaining.get(j), true);
                            if (toClaim.size == 0) {
                                break;
                            }
                        }
                    }
                    // A tile whose card has left the hand (discarded) undoes the meld; it picks again next turn.
                    if (toClaim.size > 0) pending.reset();
                } else {

                    // Picks from what earlier slots left in remaining, so the two melds never
                    // share a card.
                    Array<Integer> suggestion = pickCards(remaining, pending);
                    pending.fillFrom(suggestion);

                    if (pending.checkSize()) {
                        pending.addExtras();


                        for (int i = remaining.size - 1; i >= 0; i--) {

                            int value = remaining.get(i).info.valueFor(pending);
                            if (suggestion.contains(value, true)) {
                                suggestion.removeValue(value, true);
                                remaining.removeValue(remaining.get(i), true);
                                if (suggestion.size == 0) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Sorts cards in place from highest to lowest meld value: values 3, 9, 5 become 9, 5, 3. The
     * loops that walk a hand from the end then reach the lowest values first.
     */
    public final void sortByValue(Array<Card> cards, Meld pending) {
        cards.sort((card1, card2) -> {

            if (card1.info.valueFor(pending) > card2.info.valueFor(pending)) {
                return -1;
            } else if (card1.info.valueFor(pending) < card2.info.valueFor(pending)) {
                return 1;
            }
            return 0;
        });
    }



    /**
     * Plays matching hand cards onto this seat's own laid-down melds. In a two-meld phase it also
     * gives wild cards a place in them, then schedules extendOpponentMelds 1.5s later.
     */
    public final void extendOwnMelds(ActionPanel panel) {


        if (panel.taskRow.meldCount != 2) {
            TaskCard mine = panel.taskRow.tasks[0];

            for (int i = panel.taskRow.hand.cards.size - 1; i >= 0; i--) {
                Card c = panel.taskRow.hand.cards.get(i);
                // The meld's tiles and extras change at once. The card itself only starts moving
                // 0.5s later through animateCard.
                if (mine.meld.extras.contains(c.info.valueFor(mine.meld), true)) {
                    mine.meld.addCard(c.info);
                    c.draggable = false;
                    if(mine.meld.isSequenceType()) {
                        mine.meld.sortTiles();
                        mine.meld.extras.clear();
                        mine.meld.addExtras();
                    }
                    panel.taskRow.onTap(c);
                    // Every card gets stagger 0, so all cards played in one pass start their
                    // animations together.
                    ActorUtils.addRunAction(c, 0.5f, () -> animateCard(mine, c, 0, false, false));


                }
            }
        } else {
            for (int i = 1; i <= 2; i++) {
                TaskCard task = panel.taskRow.tasks[i];

                // Sorting per meld makes the reverse loop visit the lowest values first for this
                // meld's value space.
                sortByValue(panel.taskRow.hand.cards, task.meld);

                for (int j = panel.taskRow.hand.cards.size - 1; j >= 0; j--) {
                    Card c = panel.taskRow.hand.cards.get(j);
                    // In a two-meld phase every card examined is made undraggable, whether or not it is
                    // played.
                    c.draggable = false;
                    if (task.meld.extras.contains(c.info.valueFor(task.meld), true)) {
                        task.meld.addCard(c.info);

                        if(task.meld.isSequenceType()) {
                            task.meld.sortTiles();
                            task.meld.extras.clear();
                            task.meld.addExtras();
                        }
                        panel.taskRow.onTap(c);
                        ActorUtils.addRunAction(c, 0.5f, () -> animateCard(task, c, 0, false, false));


                    } else if (c.info.isWild()) {
                        //combine wild
                        if (task.meld.type == Meld.MeldType.Set || task.meld.type == Meld.MeldType.Color) {
                            task.meld.addCard(c.info);
                            task.meld.sortTiles();
                            task.meld.extras.clear();
                            task.meld.extras.add(task.meld.tiles.first());
                        } else if (task.meld.type == Meld.MeldType.Run) {
                            // An even pick selects the low end, held in below, and an odd pick the
                            // high end. The checks against 1 and 12 then switch ends when the
                            // chosen end cannot grow.
                            int pick = ActorUtils.randomInt(0, 20);
                            boolean below = pick % 2 == 0;
                            if (below) {
                                // A run starting at 1 cannot extend downward, so the wild takes
                                // the top end instead. With tiles [1, 2, 3] it gets 4 and is
                                // inserted at the back, in front of the others.
                                if (task.meld.tiles.first() == 1) {
                                    int newValue = task.meld.tiles.peek() + 1;
                                    c.info.setValueFor(task.meld, newValue);
                                    task.meld.tiles.add(newValue);
                                    task.insertCard(c, true, false);
                                    c.toFront();
                                } else {
                                    // With tiles [5, 6, 7] the wild gets 4. insertCard's last flag
                                    // is true here, and toBack puts the card behind the others.
                                    int newValue = task.meld.tiles.first() - 1;
                                    c.info.setValueFor(task.meld, newValue);
                                    task.meld.tiles.add(newValue);
                                    logDebug(task.cards);
                                    task.insertCard(c, true, true);
                                    c.toBack();
                                }
                            }else {


                                // When peek() is 12 the top end counts as full. With tiles [10,
                                // 11, 12] the wild gets first() − 1 = 9 and goes to the low end.
                                if (task.meld.tiles.peek() == 12) {
                                    int newValue = task.meld.tiles.first() - 1;
                                    c.info.setValueFor(task.meld, newValue);
                                    task.meld.tiles.add(newValue);
                                    task.insertCard(c, true, true);
                                    c.toBack();

                                } else {
                                    int newValue = task.meld.tiles.peek() + 1;
                                    c.info.setValueFor(task.meld, newValue);
                                    task.meld.tiles.add(newValue);
                                    task.insertCard(c, true, false);
                                    c.toFront();
                                    //add back
                                }
                            }
                            // The new value must be in sorted tiles before addExtras rebuilds the
                            // accepted values for the next card.
                            task.meld.sortTiles();
                            task.meld.extras.clear();
                            task.meld.addExtras();

                        } else if (task.meld.type == Meld.MeldType.Even||task.meld.type == Meld.MeldType.Odd) {
                            // Same choice of end as for Run, but parity melds step by 2 so the
                            // wild keeps their parity.
                            int pick = ActorUtils.randomInt(0, 20);
                            boolean below = pick % 2 == 0;
                            if (below) {
                                // With Odd tiles [1, 3, 5] the low end is 1, so the wild gets 5 +
                                // 2 = 7. With [3, 5, 7] it would take 3 − 2 = 1.
                                if (task.meld.tiles.first() == 1) {
                                    int newValue = task.meld.tiles.peek() + 2;
                                    c.info.setValueFor(task.meld, newValue);
                                    task.meld.tiles.add(newValue);
                                    task.insertCard(c, true, false);
                                    c.toFront();
                                } else {
                                    int newValue = task.meld.tiles.first() - 2;
                                    c.info.setValueFor(task.meld, newValue);
                                    task.meld.tiles.add(newValue);
                                    logDebug(task.cards);
                                    task.insertCard(c, true, true);
                                    c.toBack();
                                }
                            }else {
                                // With Even tiles [8, 10, 12] peek() is 12, so the wild gets 8 − 2
                                // = 6 and goes to the low end.
                                if (task.meld.tiles.peek() == 12) {
                                    int newValue = task.meld.tiles.first() - 2;
                                    c.info.setValueFor(task.meld, newValue);
                                    task.meld.tiles.add(newValue);
                                    task.insertCard(c, true, true);
                                    c.toBack();

                                } else {
                                    int newValue = task.meld.tiles.peek() + 2;
                                    c.info.setValueFor(task.meld, newValue);
                                    task.meld.tiles.add(newValue);
                                    task.insertCard(c, true, false);
                                    c.toFront();
                                    //add back
                                }
                            }
                            task.meld.sortTiles();
                            task.meld.extras.clear();
                            task.meld.addExtras();
                        }

                        // Reached only for a wild, after its value has been set, so onTap and the
                        // animation see the assigned value.
                        panel.taskRow.onTap(c);
                        ActorUtils.addRunAction(c, 0.5f, () -> animateCard(task, c, 0, false, false));


                    }
                }
            }
        }

        // Stored before the delayed step, so updateState with this state would also run
        // extendOpponentMelds and then discard.
        setState(BotState.BoBaiRaTaskKhac);


        addRunAction(panel, 1.5f, () -> {

            extendOpponentMelds(panel);

        });
    }

    /**
     * The only writer of state. Every change is also stored with Prefs.putString.
     */
    public final void setState(BotState botState) {
        state = botState;

        Prefs.putString("StateBot", state.name());
    }
    public final Card chooseCardToDraw(ActionPanel panel) {
        // Draw rule. A skip on top of the discard pile is never taken; the deck is drawn instead.
        // A wild on top is always taken. Any other top card is taken only by a laid-down seat, and
        // only when its value is in the extras of one of its own melds or of a laid-down opponent's
        // meld. Otherwise the deck is drawn.
        final Card topDiscard = peekCard(false);
        if (topDiscard != null) {
            if (topDiscard.info.isSkip()) {
                return takeFromPile(peekCard(true), true);
            }
            if (topDiscard.info.isWild()) {
                return takeFromPile(topDiscard, false);
            }
            if (panel.taskRow.laidDown) {
                if (panel.taskRow.meldCount == 2) {
                    // The for-each covers every entry in tasks, tasks[0] included, not only
                    // tasks[1] and tasks[2].
                    for (TaskCard task : panel.taskRow.tasks) {

                        if (task.meld.extras.contains(topDiscard.info.valueFor(task.meld), true)) {

                            return takeFromPile(topDiscard, false);
                        }
                    }
                } else {
                    final TaskCard mainTask = panel.taskRow.tasks[0];

                    if (mainTask.meld.extras.contains(topDiscard.info.valueFor(mainTask.meld), true)) {

                        return takeFromPile(topDiscard, false);
                    }
                }

                // Own melds come first. Only when none accepts the card are the laid-down
                // opponents' melds checked in seat order.
                for (int i = 0; i < BetSettings.playerCount; i++) {
                    if (panel.seatIndex == i) {
                        continue;
                    }
                    final TaskRow taskRow = GameController.getPanel(i).taskRow;
                    if (taskRow.laidDown) {
                        if (taskRow.meldCount == 2) {
                            for (TaskCard task : taskRow.tasks) {

                                if (task.meld.extras.contains(topDiscard.info.valueFor(task.meld), true)) {

                                    return takeFromPile(topDiscard, false);
                                }
                            }
                        } else {
                            final TaskCard mainTask = taskRow.tasks[0];

                            if (mainTask.meld.extras.contains(topDiscard.info.valueFor(mainTask.meld), true)) {

                                return takeFromPile(topDiscard, false);
                            }
                        }
                    }
                }
            }
        }
        // Reached when the discard pile is empty or its top card does not qualify.
        return takeFromPile(peekCard(true), true);
    }

    /**
     * Picks the card to discard without breaking the bot's own plans. Skips and wilds are never
     * chosen unless nothing else is left.
     */
    public final Card pickSafeCard(ActionPanel panel) {
        Array<Card> pool = panel.taskRow.hand.cards;



        // A two-meld phase tries three rules in order. It first protects the one meld that has
        // tiles, then avoids cards that some meld's extras accept, and finally falls back to any
        // plain card.
        if (panel.taskRow.meldCount == 2) {
            Meld first = panel.taskRow.tasks[1].meld;
            Meld second = panel.taskRow.tasks[2].meld;
            // Only the first meld has tiles, so any plain card whose value is not among them can
            // go. With first tiles [4, 4, 4] and a hand of 4, 7, 4, the 7 is discarded.
            if (first.tiles.size > 0 && second.tiles.size == 0) {
                for (Card c : pool) {
                    if (c.info.isSkip() || c.info.isWild()) {
                        continue;
                    }
                    if (!first.tiles.contains(c.info.valueFor(first), true)) {
                        return c;
                    }
                }
            }
            if (second.tiles.size > 0 && first.tiles.size == 0) {
                for (Card c : pool) {
                    if (c.info.isSkip() || c.info.isWild()) {
                        continue;
                    }
                    if (!second.tiles.contains(c.info.valueFor(second), true)) {
                        return c;
                    }
                }
            }

            // The first meld with extras decides. Its first plain card whose value it would not
            // accept is returned.
            for (int i = 1; i <= 2; i++) {
                Meld meld = panel.taskRow.tasks[i].meld;
                if (meld.extras.size > 0) {
                    for (Card c : pool) {
                        if (c.info.isSkip() || c.info.isWild()) {
                            continue;
                        }
                        if (!meld.extras.contains(c.info.valueFor(meld), true)) {
                            return c;
                        }
                    }
                }
            }
        } else {
            Meld meld = panel.taskRow.tasks[0].meld;
            if (meld.extras.size > 0) {
                for (Card c : pool) {
                    if (c.info.isSkip() || c.info.isWild()) {
                        continue;
                    }
                    if (!meld.extras.contains(c.info.valueFor(meld), true)) {
                        return c;
                    }
                }
            }
        }
        // Every plain card was protected by an earlier rule, so the first plain card in hand order
        // goes anyway.
        for (Card card : pool) {
            if (!card.info.isWild()&&!card.info.isSkip()) {
                return card;
            }
        }
        // Reached only when the hand holds nothing but skips and wilds. discardCard returns early
        // on an empty hand, so pool is not empty here.
        return pool.peek();
    }

    /**
     * Marks the task done and plays one hand card for each tile value until requiredSize cards
     * have been sent.
     */
    public final void layDownMeld(ActionPanel panel, TaskCard task) {
        logDebug(panel.seatIndex + " " + task.meld.tiles + " " + task.meld.extras + " " + panel.taskRow.hand.cards);
        task.setDone(true);
        int step = 0;
        // The break after a match moves on to the next tile, so each tile value is matched by at
        // most one card.
        for (int i = 0; i < task.meld.tiles.size; i++) {
            int targetValue = task.meld.tiles.get(i);
            for (int j = panel.taskRow.hand.cards.size - 1; j >= 0; j--) {

                Card card = panel.taskRow.hand.cards.get(j);
                if (card.info.valueFor(task.meld) == targetValue) {
                    // step doubles as the stagger, so the first card waits 0.1s, the second 0.2s,
                    // and so on.
                    animatePlay(panel, task, card, step, true, false);
                    step++;
                    // Stops once requiredSize cards are out, even if tiles holds more values.
                    if (step == task.meld.requiredSize) {
                        return;
                    }
                    break;
                }
            }
        }
    }


    /**
     * In a two-meld phase both tasks[1] and tasks[2] must be complete; otherwise only tasks[0] counts.
     */
    public final boolean areMeldsComplete(ActionPanel panel) {
        // checkSize decides whether each meld has reached its size.
        if (panel.taskRow.meldCount == 2) {


            if (panel.taskRow.tasks[1].meld.checkSize() && panel.taskRow.tasks[2].meld.checkSize()) {
                return true;
            }
        } else {

            if (panel.taskRow.tasks[0].meld.checkSize()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like pickRunCombo, but for one parity stepping by 2, passing over values of the other
     * parity. For example, Even with meldSize 3 returns [2, 4, 6] from sorted [1, 2, 3, 4, 6].
     */
    public final Array<Integer> pickParityCombo(Array<Card> cards, int meldSize, Meld.MeldType meldType) {

        Array<Integer> selected = new Array<>();
        Array<Integer> sorted = new Array<>();

        Array<Integer> saved = new Array<>();
        for (Card card : cards) {
            // Works on plainValue, not valueFor, so the values are the cards' own values for any
            // meld.
            sorted.add(card.info.plainValue);
        }
        sorted.sort();

        for (int i = 0; i < sorted.size; i++) {
            int val = sorted.get(i);
            // Skip cards carry CardInfo.skipScore() and never join a selection.
            if (val == CardInfo.skipScore()) {
                continue;
            }if(meldType== Meld.MeldType.Even){
                if(val%2!=0) continue;
            }else{
                if(val%2==0) continue;
            }

            if (!selected.contains(val, true)) {
                selected.add(val);
            }

            // Scans later values for the next step of 2. A repeat of the current value is passed
            // over, and any other value ends the chain.
            for (int j = i + 1; j < sorted.size; j++) {
                int next = sorted.get(j);
                if (next == CardInfo.skipScore()) {
                    continue;
                }
                if(meldType== Meld.MeldType.Even){
                    if(next%2!=0) continue;
                }else{
                    if(next%2==0) continue;
                }


                if (val == next - 2) {
                    if (!selected.contains(next, true)) {
                        selected.add(next);
                    }
                    if (selected.size == meldSize) {
                        return selected;
                    }
                    val = next;
                } else if (val == next) {
                    continue;
                } else {
                    selected.clear();
                    break;
                }
            }

            // saved gathers, by addAll, each chain that ended one short of meldSize. Wilds are
            // later used to finish it.
            if (selected.size == meldSize - 1) {
                saved.addAll(selected);
            }
        }

        int wildCount = 0;
        for (Card card : cards) {
            if (card.info.isWild()) {
                wildCount++;
            }
        }


        // Too few wilds to cover the gap. The partial selection goes back, and pickCards then
        // clears it. For meldSize 4, 2 selected and 1 wild, 1 < 2 returns.
        if(wildCount< meldSize - selected.size) {
            return selected;
        }

        // Rebuilds from saved and gives each wild a value next to the chain, at the low or high
        // end.
        if (wildCount > 0) {

            selected.clear();
            selected.addAll(saved);

            for (Card card : cards) {
                if (!card.info.isWild()) {
                    continue;
                }
                int pick = ActorUtils.randomInt(0, 20);
                boolean below = pick % 2 == 0;
                if (below) {
                    // Taking the low end with nothing selected adds no value, though the wild is
                    // still counted off below.
                    if (selected.size > 0) {
                        // true when every value picked so far is a wild placeholder
                        boolean allWild = true;
                        for (int value : selected) {
                            if (value != CardInfo.wildScore()) {
                                allWild = false;
                                break;
                            }
                        }
                        if (allWild) {
                            // When only placeholders are selected, there is no end to build on, so
                            // another placeholder is added.
                            selected.add(CardInfo.wildScore());

                        } else {
                            int newValue;

                            // At value 1 the chain cannot go lower, so the wild takes peek() + 2.
                            // With [1, 3] it becomes 5.
                            if (selected.first() == 1) {
                                newValue = selected.peek() + 2;
                            } else {
                                newValue = selected.first() - 2;
                            }
                            // The wild's card takes the value it fills, through setValue(false,
                            // newValue).
                            card.info.setValue(false, newValue);
                            selected.add(newValue);
                        }
                    }
                } else {
                    boolean allWild = true;
                    for (int value : selected) {
                        if (value != CardInfo.wildScore()) {
                            allWild = false;
                            break;
                        }
                    }
                    if (allWild) {
                        selected.add(CardInfo.wildScore());

                    } else if (selected.peek() == 12) {
                        int newValue = selected.first() - 2;
                        card.info.setValue(false, newValue);
                        selected.add(newValue);
                    } else {
                        int newValue = selected.peek() + 2;
                        card.info.setValue(false, newValue);
                        selected.add(newValue);
                    }
                }
                // Stops once every wild is used or the selection is full.
                if (--wildCount <= 0) {
                    break;
                }
                if (selected.size == meldSize) {
                    break;
                }
            }

            // An unfinished selection puts every wild back to CardInfo.wildScore(), so no wild
            // keeps a value from this attempt.
            if (selected.size < meldSize) {

                for (Card card : cards) {
                    if (!card.info.isWild()) {
                        continue;
                    }
                    card.info.setValue(false, CardInfo.wildScore());
                }
            }
        }
        return selected;
    }
    /**
     * Looks for meldSize cards sharing one value, or one colour when isColor is true. Wilds fill a
     * near-complete group if there are enough of them.
     */
    public final Array<Integer> pickSetCombo(Array<Card> cards, int meldSize, boolean isColor) {

        Array<Integer> currentSelection = new Array<>();
        Array<Integer> savedSelection = new Array<>();
        int wildCount = 0;

        for (int start = 0; start < cards.size; start++) {
            // A group can start only at a card that is neither skip nor wild.
            if (cards.get(start).info.isSkip() || cards.get(start).info.isWild()) {
                continue;
            }

            currentSelection.clear();
            currentSelection.add(cards.get(start).info.pickValue(isColor));

            for (int nextIdx = start + 1; nextIdx < cards.size; nextIdx++) {

                // Each later match appends another copy of the first value. With values [5, 8, 5,
                // 5] and meldSize 3, start 0 gives [5], then [5, 5], then [5, 5, 5], which is
                // returned.
                if (currentSelection.contains(cards.get(nextIdx).info.pickValue(isColor), true)) {
                    currentSelection.add(currentSelection.first());
                }



                if (currentSelection.size == meldSize) {

                    logDebug("list 1_0: " + currentSelection);
                    return currentSelection;
                }
            }

            // Groups one short of meldSize are kept in savedSelection for the wild fill.
            if(currentSelection.size==meldSize-1){
                savedSelection.addAll(currentSelection);
            }
        }



        for (Card card : cards) {
            if (card.info.isWild()) {
                wildCount++;
            }
        }

        // The check uses currentSelection as the last start index left it.
        if(wildCount< meldSize - currentSelection.size) {
            return currentSelection;
        }

        if (wildCount > 0) {

            currentSelection.clear();
            currentSelection.addAll(savedSelection);

            for (Card card : cards) {
                if (!card.info.isWild()) {
                    continue;
                }

                // Unlike the run and parity pickers, this appends the wild's own pickValue and
                // sets no value on the card.
                currentSelection.add(card.info.pickValue(isColor));
                if (--wildCount <= 0) {
                    break;
                }
                if (currentSelection.size == meldSize) {
                    break;
                }
            }

        }
        return currentSelection;
    }

    /**
     * Finds meldSize consecutive values among the cards. With sorted [2, 3, 3, 4, 9] and meldSize
     * 3, start 2 gathers 3, passes over the second 3, adds 4 and returns [2, 3, 4].
     */
    public final Array<Integer> pickRunCombo(Array<Card> cards, int meldSize) {
        Array<Integer> selected = new Array<>();
        Array<Integer> sorted = new Array<>();

        Array<Integer> saved = new Array<>();
        for (Card card : cards) {
            sorted.add(card.info.plainValue);
        }
        sorted.sort();

        for (int i = 0; i < sorted.size; i++) {
            int val = sorted.get(i);
            if (val == CardInfo.skipScore()) {
                continue;
            }

            if (!selected.contains(val, true)) {
                selected.add(val);
            }

            for (int j = i + 1; j < sorted.size; j++) {
                int next = sorted.get(j);
                if (next == CardInfo.skipScore()) {
                    continue;
                }


                // Only a step of exactly 1 extends the chain. A repeat is passed over, and
                // anything else clears it.
                if (val == next - 1) {
                    if (!selected.contains(next, true)) {
                        selected.add(next);
                    }
                    if (selected.size == meldSize) {
                        return selected;
                    }
                    val = next;
                } else if (val == next) {
                    continue;
                } else {
                    selected.clear();
                    break;
                }
            }

            // Near-complete chains, one short of meldSize, are kept in saved for the wild fill
            // below.
            if (selected.size == meldSize - 1) {
                saved.addAll(selected);
            }
        }

        int wildCount = 0;
        for (Card card : cards) {
            if (card.info.isWild()) {
                wildCount++;
            }
        }


        // With meldSize 3, 1 value selected and 1 wild, 1 < 2, so the short selection is returned
        // and pickCards clears it.
        if(wildCount< meldSize - selected.size) {
            return selected;
        }

        if (wildCount > 0) {

            selected.clear();
            selected.addAll(saved);

            for (Card card : cards) {
                if (!card.info.isWild()) {
                    continue;
                }
                int pick = ActorUtils.randomInt(0, 20);
                boolean below = pick % 2 == 0;
                if (below) {
                    if (selected.size > 0) {
                        // true when every value picked so far is a wild placeholder
                        boolean allWild = true;
                        for (int value : selected) {
                            if (value != CardInfo.wildScore()) {
                                allWild = false;
                                break;
                            }
                        }
                        if (allWild) {
                            selected.add(CardInfo.wildScore());

                        } else {
                            int newValue;

                            // A chain starting at 1 extends upward. With [1, 2] the wild becomes
                            // 3, and with [4, 5] it becomes 3 at the low end.
                            if (selected.first() == 1) {
                                newValue = selected.peek() + 1;
                            } else {
                                newValue = selected.first() - 1;
                            }
                            card.info.setValue(false, newValue);
                            selected.add(newValue);
                        }
                    }
                } else {
                    boolean allWild = true;
                    for (int value : selected) {
                        if (value != CardInfo.wildScore()) {
                            allWild = false;
                            break;
                        }
                    }
                    if (allWild) {
                        selected.add(CardInfo.wildScore());

                    } else if (selected.peek() == 12) {
                        int newValue = selected.first() - 1;
                        card.info.setValue(false, newValue);
                        selected.add(newValue);
                    } else {
                        int newValue = selected.peek() + 1;
                        card.info.setValue(false, newValue);
                        selected.add(newValue);
                    }
                }
                if (--wildCount <= 0) {
                    break;
                }
                if (selected.size == meldSize) {
                    break;
                }
            }

            // Wilds lose their assigned values when the run could not be completed.
            if (selected.size < meldSize) {

                for (Card card : cards) {
                    if (!card.info.isWild()) {
                        continue;
                    }
                    card.info.setValue(false, CardInfo.wildScore());
                }
            }
        }
        return selected;

    }

    /**
     * Puts a sequence meld's cards in ascending pickValue(false) order after a card was attached.
     * moveOut then lays the cards out again, and the owning seat's task is saved.
     */
    public final void sortAndRefresh(TaskCard task, boolean big) {
        task.cards.sort((card1, card2) -> {
            if (card1.info.pickValue(false) == card2.info.pickValue(false)) {
                return 0;
            }
            return card1.info.pickValue(false) > card2.info.pickValue(false) ? 1 : -1;
        });
        // Cards must be sorted before moveOut so their positions follow tile order.
        task.moveOut(big);
        // the hit is final only now, so the meld's owner is saved again
        SaveState.saveTask(GameController.getPanel(task.row));
    }

}
