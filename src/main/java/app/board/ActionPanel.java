package app.board;

import d.a.a.w.a.e_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.k.d_2;

import app.GameController;
import app.cards.SaveState;
import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.WidgetFactory;
import app.core2.GameConfig;

/**
 * One panel per seat. It stays hidden from construction until startTurn.
 */
public class ActionPanel extends e_2 {
    public boolean acting;
    public int seatIndex;

    public d_2 skipButton;
    public TaskRow seatHolder;
    public PlayerSeat seatView;

    public ActionPanel(int slot, e_2 parent) {
        parent.A0(this);
        seatIndex=slot;
        // seatHolder must exist first, because seatView is placed from its header layout.
        // buildSkipButton needs seatView.avatar.
        this.seatHolder=new TaskRow(slot,this);
        this.seatView=new PlayerSeat(slot,seatHolder.header.layout,this);
        buildSkipButton();
        t0(false);
    }

    public void onSkip() {
        Deck.instance.drawCard();
    }

    public void accumulateStake() {
        // Adds on top of the current rounds: cardSpecial for special or wild cards, cardNormal
        // otherwise. Only resetTurn zeroes it.
        for (var member:seatHolder.header.seats) seatView.turnState.rounds +=(member.info.isSpecial()||member.info.isWild()?GameConfig.cardSpecial:GameConfig.cardNormal);
    }

    public void addSeat(Card card) {
        // Card state is reset before joining, then the count label is refreshed and the panel
        // saved.
        card.info.resetState();
        seatHolder.header.seats.add(card);
        refreshCount();
        SaveState.saveTask(this);
    }

    public void showPanel() {
        acting=true;
        skipButton.o();
        skipButton.w().d=1;
        skipButton.t0(true);
    }

    /**
     * Returns acting as it was at call time. acting is cleared, the button hidden and nextTurn run
     * only 0.5 s later.
     */
    public boolean tickHide() {
        if (acting) {
            ActorUtils.addRunAction(this,0.5f,()->{
                acting=false;
                setSkipVisible(false);
                GameController.instance.nextTurn();
            });
        }
        return acting;
    }

    public final void buildSkipButton() {
        skipButton=WidgetFactory.createImageFromNameAtActor("iconSkip",seatView.avatar,this);
        ActorUtils.setUniformSize(skipButton,0.7F);
        setSkipVisible(false);
        ActionUtils.runOnTap(skipButton,()->GameController.instance.enterScreen(this));
    }

    /**
     * Full reset: stage, rounds and the whole holder. Unlike endTurn, it does not save.
     */
    public void resetTurn() {
        seatView.refreshSeat(seatIndex);
        seatView.turnState.stage=0;
        seatView.turnState.rounds=0;
        acting=false;
        setSkipVisible(false);
        seatHolder.reset();
        setActingFlag(false);
        setCount(0);
        refreshTimer();
        o();
    }
    /**
     * Clears only the cards and saves, keeping stage and rounds.
     */
    public void endTurn() {
        acting=false;
        setSkipVisible(false);
        seatHolder.resetCards();
        setActingFlag(false);
        setCount(0);
        refreshTimer();
        SaveState.saveTask(this);
    }
    public void startTurn(int cur) {
        // Loads saved data before the refreshes below read the panel's fields.
        SaveState.loadTask(this);
        t0(true);
        seatView.refreshSeat(seatIndex);
        setSkipVisible(acting);
        // Only the current seat's timer is active.
        setActingFlag(seatIndex==cur);
        refreshCount();
        refreshTimer();
        o();
        seatHolder.layout(this);
    }

    public void setSkipVisible(boolean visible) {
        skipButton.o();
        skipButton.t0(visible);
        if (visible) {
            skipButton.w().d =1;
            skipButton.k(a.j(a.C(a.i(1), a.h(1))));
        }
    }

    public void setActingFlag(boolean cur) {
        seatView.timerBar.active=cur;
    }
    public void refreshTimer() {
        // turnCount is zero-based, so the label shows one more.
        seatView.taskLabel.M0(seatHolder.turnCount +1);
    }
    public void refreshCount() {
        setCount(seatHolder.header.seats.size);
    }
    public void setCount(int v) {
        // Seat 0 has no card label, since only the top layout builds one.
        if (seatIndex !=0) seatView.cardLabel.M0(v);
    }
}
