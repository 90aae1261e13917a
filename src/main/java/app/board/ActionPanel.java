package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.GameController;
import app.cards.SaveState;
import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.WidgetFactory;
import app.core2.GameConfig;

/**
 * One panel per seat. It stays hidden from construction until startTurn.
 */
public class ActionPanel extends Group {
    public boolean skipped;
    public int seatIndex;

    public Image skipButton;
    public TaskRow taskRow;
    public PlayerSeat seatView;

    public ActionPanel(int slot, Group parent) {
        parent.addActor(this);
        seatIndex=slot;
        // taskRow must exist first, because seatView is placed from its hand layout.
        // buildSkipButton needs seatView.avatar.
        this.taskRow=new TaskRow(slot,this);
        this.seatView=new PlayerSeat(slot,taskRow.hand.layout,this);
        buildSkipButton();
        setVisible(false);
    }

    public void onSkip() {
        CardBoard.instance.recycleOldestDiscard();
    }

    public void accumulateStake() {
        // Adds on top of the current winnings: cardSpecial for special or wild cards, cardNormal
        // otherwise. Only resetTurn zeroes it.
        for (var member:taskRow.hand.cards) seatView.profile.winnings +=(member.info.isSkip()||member.info.isWild()?GameConfig.cardSpecial:GameConfig.cardNormal);
    }

    public void addCard(Card card) {
        // Card state is reset before joining, then the count label is refreshed and the panel
        // saved.
        card.info.resolveWild();
        taskRow.hand.cards.add(card);
        refreshCount();
        SaveState.saveTask(this);
    }

    public void markSkipped() {
        skipped=true;
        skipButton.clearActions();
        skipButton.getColor().a=1;
        skipButton.setVisible(true);
    }

    /**
     * Returns skipped as it was at call time. skipped is cleared, the button hidden and nextTurn run
     * only 0.5 s later.
     */
    public boolean passIfSkipped() {
        if (skipped) {
            ActorUtils.addRunAction(this,0.5f,()->{
                skipped=false;
                setSkipVisible(false);
                GameController.instance.nextTurn();
            });
        }
        return skipped;
    }

    public final void buildSkipButton() {
        skipButton=WidgetFactory.createImageFromNameAtActor("iconSkip",seatView.avatar,this);
        ActorUtils.setScaleCentered(skipButton,0.7F);
        setSkipVisible(false);
        ActionUtils.runOnTap(skipButton,()->GameController.instance.skipPanel(this));
    }

    /**
     * Full reset: delta, winnings and the whole task row. Unlike endTurn, it does not save.
     */
    public void resetTurn() {
        seatView.refreshSeat(seatIndex);
        seatView.profile.delta=0;
        seatView.profile.winnings=0;
        skipped=false;
        setSkipVisible(false);
        taskRow.reset();
        setTimerActive(false);
        setCount(0);
        refreshPhaseLabel();
        clearActions();
    }
    /**
     * Clears only the cards and saves, keeping delta and winnings.
     */
    public void endTurn() {
        skipped=false;
        setSkipVisible(false);
        taskRow.resetCards();
        setTimerActive(false);
        setCount(0);
        refreshPhaseLabel();
        SaveState.saveTask(this);
    }
    public void startTurn(int cur) {
        // Loads saved data, then the saved phase's melds, before the refreshes below read the
        // panel's fields.
        SaveState.loadTask(this);
        taskRow.loadData();
        setVisible(true);
        seatView.refreshSeat(seatIndex);
        setSkipVisible(skipped);
        // Only the current seat's timer is active.
        setTimerActive(seatIndex==cur);
        refreshCount();
        refreshPhaseLabel();
        clearActions();
        taskRow.layout(this);
    }

    public void setSkipVisible(boolean visible) {
        skipButton.clearActions();
        skipButton.setVisible(visible);
        if (visible) {
            skipButton.getColor().a =1;
            skipButton.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1), Actions.fadeIn(1))));
        }
    }

    public void setTimerActive(boolean active) {
        seatView.timerBar.active=active;
    }
    public void refreshPhaseLabel() {
        // phase is zero-based, so the label shows one more.
        seatView.taskLabel.setText(taskRow.phase +1);
    }
    public void refreshCount() {
        setCount(taskRow.hand.cards.size);
    }
    public void setCount(int v) {
        // Seat 0 has no card label, since only the top layout builds one.
        if (seatIndex !=0) seatView.cardLabel.setText(v);
    }
}
