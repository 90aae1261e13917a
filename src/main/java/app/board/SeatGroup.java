package app.board;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SeatGroup extends Group {
    public Array<Card> cards =new Array<>();
    public Vector2 layout;
    public float spacing =60;
    /**
     * Computed once from the initial spacing (60 gives 30). Changing spacing later does not update
     * it.
     */
    public float halfSpacing =spacing/2;

    public SeatGroup(float x, float y, Group parent) {
        parent.addActor(this);
        layout=new Vector2(x,y);
    }

    /**
     * Only delayId 0 animates. Order: wait dt, move, flip out, turnFaceUp, flip in, then enable
     * dragging. The target x uses the size after the add, and layout.x is not applied. The third
     * card goes to 30 + 3*60 = 210.
     */
    public void addCard(Card card, int delayId,float dt) {
        cards.add(card);


        if (delayId == 0) {
            card.addAction(Actions.sequence(Actions.delay(dt), card.moveAction(halfSpacing +(cards.size* spacing),layout.y,0.3f), Actions.sequence(card.flipOutAction(0.3f), Actions.run(()->card.turnFaceUp()), card.flipInAction(0.3f)), Actions.run(()->card.draggable=true)));
        }


    }

    public final float countFactor(boolean isDrag) {
        return isDrag?4.0F:3.0F;
    }

    public final float spacingFor(boolean isDrag) {
        // Spacing shrinks once the count passes the factor. Drag mode: 55*4/max(n,4), so 8 cards
        // give 27.5. Otherwise: 50*3/max(n,3), so 6 cards give 25.
        return (isDrag?55:50) * (countFactor(isDrag)/ Math.max(cards.size, countFactor(isDrag)));
    }

    public void relayoutAnimated(boolean isDrag) {
        for (int i=0;i<cards.size;i++) {
            cards.get(i).slideTo(seatX(i, isDrag),layout.y-10);
        }
    }
    public void relayout() {
        relayoutAt(0);
    }

    public void relayoutAt(float dy) {
        for (int i=0;i<cards.size;i++) {
            cards.get(i).slideTo(slotX(cards,i),layout.y+dy);
        }
    }

    public final float centerOffset() {
        return cards.size %2 ==0?halfSpacing:0;
    }

    /**
     * Centred on layout.x with integer division. With 2 cards and no drag, x is -25 and +25.
     */
    public final float seatX(int i, boolean isDrag) {
        return layout.x+(i-cards.size /2)* spacingFor(isDrag)+ halfSpacingFor(isDrag);
    }

    public final float halfSpacingFor(boolean isDrag) {
        return cards.size %2 ==0?spacingFor(isDrag)/2:0;
    }

    public void slideIn(Array<Card> list) {
        for (int i=0;i<list.size;i++) {
            var card=list.get(i);
            card.clearActions();
            card.toFront();
            card.addAction(Actions.delay(0.05f,card.moveAction(slotX(list,i),layout.y,0.2f)));
        }
    }

    public void slideOut(boolean isDrag) {
        for (int i=0;i<cards.size;i++) {
            var card=cards.get(i);
            card.clearActions();
            card.toFront();
            // Cards first move to their slotX over 0.1 s and only then become draggable.
            // relayoutAnimated then adds slideTo targets.
            card.addAction(Actions.sequence(card.moveAction(slotX(cards,i), card.getY(Align.center),0.1f), Actions.run(()-> card.draggable=true)));
        }
        relayoutAnimated(isDrag);
    }

    public void moveOut(boolean isDrag) {
        for (int i=0;i<cards.size;i++) {
            var card=cards.get(i);
            card.clearActions();
            card.toFront();
            card.addAction(card.moveAction(slotX(cards,i), card.getY(Align.center),0.1f));
        }
        relayoutAnimated(isDrag);
    }

    /**
     * Removal matches by identity, not equals.
     */
    public void removeCard(Card card) {
        cards.removeValue(card,true);
    }

    /**
     * The spread uses source.size, but centerOffset uses cards.size. For 3 cards the offsets are
     * -60, 0 and +60 from layout.x.
     */
    public final float slotX(Array<Card> source, int i) {
        return layout.x+(i-source.size /2)* spacing+ centerOffset();
    }
}
