/*
 * Runs a card round over a fixed array of player slots, where slot 0 is the local player's screen
 * and every other slot is handed to BotPlayer. The turn index and resume flag are kept in Prefs so
 * a relaunch can continue. start deals cards and then resumeTurn activates the current slot.
 * nextTurn moves the index modulo the player count, and skipPanel and showSkipHint play a skip
 * animation that ends in nextTurn. endGame, endRound and beginTurn schedule their later steps as
 * timed actions on layers[1].
 */
package app;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.board.ActionPanel;
import app.board.BocBaiGameScreen;
import app.board.Card;
import app.board.CardBoard;
import app.board.StartScreen;
import app.board.TaskRow;
import app.cards.SaveState;
import app.cards.TaskBoard;
import app.lobby.BetSettings;
import app.popup.task.EndGameScreen;
import app.popup.task.GamePlayScreen;
import app.popup.task.TaskPopup;
import app.core.ActorUtils;
import app.core.ParticleActor;
import app.core.Prefs;
import app.core.SoundManager;
import app.core.WidgetFactory;

/**
 * Drives turn order over the player slots. Layer 0 holds the slots, 1 the card board and delayed
 * actions, 2 the start screen and skip effects.
 */
public class GameController {
    public static Group[] layers = new Group[3];
    /**
     * Read once when the class loads; setResume keeps this field and the stored value in step.
     */
    public static boolean isResume = Prefs.getBoolean("isResume", false);
    public static boolean sessionActive = true;

    /**
     * Sized by maxPlayers, not playerCount, so slots beyond the active count exist and reset hides
     * them.
     */
    public ActionPanel[] slots = new ActionPanel[BetSettings.maxPlayers];
    public int slotCount;
    /**
     * Restored from Prefs at construction; change it through setTurn so the stored value follows.
     */
    public int turn = Prefs.getInt("turn", 0);

    /**
     * While true, nextTurn returns without moving the turn; start and reset clear it.
     */
    public boolean busy = false;

    public static GameController instance;

    public GameController() {
        instance = this;
        // The groups must exist before the slots are built, because every panel is attached to
        // layers[0].
        for (int i = 0; i < layers.length; i++)
            layers[i] = new Group();

        for (int i = 0; i < slots.length; i++) {
            slots[i] = i == 0 ? new BocBaiGameScreen(i, layers[0]) : new ActionPanel(i, layers[0]);
        }

        layers[1].addActor(new CardBoard());
        new StartScreen(layers[2]);
    }

    public static void clearLayerActions() {
        for (Group layer : layers)
            layer.clearActions();
    }

    /**
     * Returns null instead of throwing when i is outside the slot array, and also when instance is
     * not yet set, since that NullPointerException is caught too.
     */
    public static ActionPanel getPanel(int i) {
        try {
            return instance.slots[i];
        } catch (Exception e) {
            return null;
        }
    }

    public static void setResume(boolean val) {
        // In Online mode neither the field nor the stored flag changes.
        if (BetSettings.mode == BetSettings.PlayMode.Online)
            return;
        isResume = val;
        Prefs.putBoolean("isResume", val);
    }

    public static void attachAll(Group stage) {
        // Adds the groups in index order, so later layers draw over earlier ones.
        for (int i = 0; i < layers.length; i++)
            stage.addActor(layers[i]);
    }

    public void start() {
        busy = false;
        // resumeTurn runs only from the deal callback, so the current slot is not activated while
        // dealing is in progress.
        CardBoard.instance.dealCards(() -> {
            resumeTurn();
        });
    }

    public void endGame(boolean isAnyoneWon) {
        // Flushed at once. The reset and end screen follow after the 1.0 delay on layers[1].
        SaveState.flushAll();
        ActorUtils.addRunAction(layers[1], 1.0F, () -> {
            // setResume also writes the stored flag here, except in Online mode, where it does
            // nothing.
            setResume(false);
            CardBoard.instance.resetBoard();
            EndGameScreen.show(isAnyoneWon);
            TaskBoard.nextBoard();
        });
    }

    /**
     * The icon starts at the top card with alpha 0 and fades in over 0.5 s. After a 0.2 s pause it
     * grows to the skip button's scale plus 0.3 while moving to the avatar centre in 0.3 s. It
     * then plays the particle and shrinks back over 0.5 s. Only after this, about 1.5 s in, is the
     * slot marked skipped and nextTurn called.
     */
    public void showSkipHint(ActionPanel self, Card topCard) {
        final Image skipSprite = WidgetFactory.createImageFromNameAtActor("iconSkip", topCard, layers[2]);
        ActorUtils.setScaleCentered(skipSprite, 0.45f);
        skipSprite.getColor().a = 0;

        // fly the skip icon to the player's seat, play the effect, then hand the turn on
        skipSprite.addAction(Actions.sequence(
                Actions.fadeIn(0.5f),
                Actions.run(() -> {
                    SoundManager.playSkip();
                }),
                Actions.delay(0.2f),
                Actions.parallel(
                        Actions.scaleTo(self.skipButton.getScaleX() + 0.3f, self.skipButton.getScaleY() + 0.3f, 0.3f),
                        Actions.moveToAligned(self.seatView.avatar.getX(Align.center), self.seatView.avatar.getY(Align.center), Align.center, 0.3f, Interpolation.linear)
                ), Actions.run(() -> {
                    new ParticleActor(ParticleActor.skipEffect, skipSprite, 0.7f, false, true, layers[2]);
                    SoundManager.playSmile();
                }), Actions.sequence(
                        Actions.scaleTo(self.skipButton.getScaleX(), self.skipButton.getScaleY(), 0.5f),
                        Actions.run(() -> {
                            self.markSkipped();
                            nextTurn();
                        }),
                        Actions.removeActor()
                )
        ));
    }

    public void skipPanel(ActionPanel self) {
        // Ignored while self is skipped. Slot 0 keeps its skip state because the loop starts at 1.
        if (self.skipped) return;

        // Hides the skip control on slots 1 to playerCount-1 that are not already skipped, self
        // included when it is in that range.
        for (int i = 1; i < BetSettings.playerCount; i++)
            if (!getPanel(i).skipped)
                getPanel(i).setSkipVisible(false);

        Card topCard = CardBoard.instance.pile(false).peek();
        showSkipHint(self, topCard);
    }

    public boolean checkSkip(Card played) {
        // Shows the skip control on every active slot except the one whose turn it is; the return
        // value tells the caller whether the card was a skip.
        if (played.info.isSkip()) {
            for (int i = 0; i < BetSettings.playerCount; i++) {
                if (i != turn)
                    slots[i].setSkipVisible(true);
            }
        }

        return played.info.isSkip();
    }

    public void nextTurn() {
        if (busy) return;

        // The outgoing slot's timer is stopped before the index moves.
        getPanel(turn).setTimerActive(false);
        // Example: with three players and turn 2, ++turn gives 3 and 3 % 3 makes the turn 0, the
        // local player.
        setTurn((++turn) % BetSettings.playerCount);

        // When passIfSkipped returns true, the turn stops on this slot without activation or sound.
        if (getPanel(turn).passIfSkipped())
            return;

        // The turn sound plays only if the slot was not already skipped.
        if (!getPanel(turn).skipped)
            SoundManager.playTurn();

        getPanel(turn).setTimerActive(true);

        // Slot 0 is the local player; any other index is driven by the bot.
        if (turn == 0)
            BocBaiGameScreen.instance.enableDraw(turn);
        else
            BotPlayer.instance.startTurn(getPanel(turn));
    }

    public void reset() {
        // Only Offline mode flushes saved state and ends the session.
        if (BetSettings.mode == BetSettings.PlayMode.Offline) {
            SaveState.flushAll();
            sessionActive = false;
        }
        clearLayerActions();
        // Every slot in the array is reset, not just active ones; slots at or beyond playerCount
        // are hidden.
        for (int i = 0; i < slots.length; i++) {
            getPanel(i).resetTurn();
            getPanel(i).setVisible(i < BetSettings.playerCount);
        }

        // Pulls turn back into range when the player count has shrunk; for example, turn 3 with
        // two players becomes 0.
        if (turn >= BetSettings.playerCount)
            setTurn(0);

        CardBoard.instance.resetBoard();
        busy = false;
    }

    /**
     * Rebuilds the board, tells each active slot the current turn and plays the top card. One
     * second later it refreshes either the local screen or the bot for the current slot.
     */
    public void beginTurn() {
        clearLayerActions();
        CardBoard.instance.resetBoard();
        for (int i = 0; i < BetSettings.playerCount; i++)
            getPanel(i).startTurn(turn);
        CardBoard.instance.playTop();

        ActorUtils.addRunAction(layers[1], 1f, () -> {
            if (turn == 0)
                BocBaiGameScreen.instance.refreshOnResume(turn);
            else
                BotPlayer.instance.updateState(getPanel(turn));
        });
    }

    public final void setTurn(int turn) {
        this.turn = turn;
        Prefs.putInt("turn", turn);
    }

    public void resumeTurn() {
        // Activates the current slot like the end of nextTurn, but does not move the index, check
        // for a skip or play the turn sound.
        slots[turn].setTimerActive(true);
        if (turn == 0)
            BocBaiGameScreen.instance.enableDraw(turn);
        else
            BotPlayer.instance.startTurn(getPanel(turn));
    }

    public void skipTurn() {
        // For a bot slot this only activates the turn timer.
        getPanel(turn).setTimerActive(true);

        if (turn == 0)
            BocBaiGameScreen.instance.refreshOnSkipTurn(turn);
    }

    /**
     * Disables the confirm and cancel controls and flushes saves, then drops any actions still
     * queued on the three groups. The row's phase is decremented at once. After 0.5 s the task
     * popup shows, and each active slot adds its stake and is saved. Three seconds after that, the
     * board is reset and each slot ends its turn and reloads its task row.
     */
    public void endRound(TaskRow row) {
        GamePlayScreen.setCancelVisible(false);
        GamePlayScreen.setConfirmEnabled(false, false);
        SaveState.flushAll();
        clearLayerActions();
        row.phase--;

        ActorUtils.addRunAction(layers[1], 0.5f, () -> {
            TaskPopup.show(false);
            TaskPopup.instance.animateSlots();
            for (int i = 0; i < BetSettings.playerCount; i++) {
                getPanel(i).accumulateStake();
                SaveState.saveTask(getPanel(i));
            }
            ActorUtils.addRunAction(layers[1], 3f, () -> {
                CardBoard.instance.resetBoard();
                for (int i = 0; i < BetSettings.playerCount; i++) {
                    getPanel(i).endTurn();
                    getPanel(i).taskRow.loadData();
                }
            });

        });
    }
}
