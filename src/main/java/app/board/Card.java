package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.cards.CardInfo;
import app.core.ActorUtils;

/**
 * A card image carrying its CardInfo. It is named by its id and shows the "Back" sprite until
 * restyle switches to its own name.
 */
public class Card extends Image {

	public CardInfo info;
	public boolean draggable;

	public static String label = "Back";
	/**
	 * The sizes are read once from the "Back" texture, and every card shares them.
	 */
	public static int labelWidth = ActorUtils.getTextureWidthByName(label);
	public static int labelHeight = ActorUtils.getTextureHeightByName(label);

	public static float scaleBig = 0.7f;
	public static float scaleSmall = 0.56f;

	public Card(int score, int suit, String name, float layoutX, float layoutY, Group parent) {
		this.draggable = false;

		setName(name);

		info = new CardInfo(score, suit);
		initLabel(layoutX, layoutY, parent);
		addDragListener(this);
	}

	public Action scaleAction(float scaleX, float scaleY, float d) {
		return Actions.moveToAligned(scaleX, scaleY, Align.center, d);
	}

	public Action moveToAction(Vector2 destination, float d) {
		return Actions.moveToAligned(destination.x, destination.y, Align.center, d);
	}

	// squashes the card horizontally: first half of a flip
	public Action fadeOutAction(float d) {
		return Actions.scaleTo(0.0f, 1f, d);
	}

	// restores the horizontal scale: second half of a flip
	public Action fadeInAction(float d) {
		return Actions.scaleTo(1f, 1f, d);
	}

	public void shrinkTo(float scaleX, float scaleY) {
		addAction(Actions.moveToAligned(scaleX, scaleY, Align.center, 0.2f));
	}

	public void moveTo(Vector2 destination, float d) {
		addAction(moveToAction(destination, d));
	}

	public void moveToThen(Vector2 destination, float d, Runnable r) {
		addAction(Actions.sequence(moveToAction(destination, d), Actions.run(r)));
	}

	public void resetSize() {
		ActorUtils.placeNamedImageWithSize(this, label, labelWidth, labelHeight);
		setOrigin(Align.center);
	}

	/**
	 * The result is truncated, so a 200 px wide label gives 140 when big and 112 when small.
	 */
	public static int scaledWidth(boolean big) {
		return (int) ((big ? scaleBig : scaleSmall) * labelWidth);
	}

	public static int scaledHeight(boolean big) {
		return (int) ((big ? scaleBig : scaleSmall) * labelHeight);
	}

	public void initLabel(float x, float y, Group parent) {
		ActorUtils.placeNamedImageWithListener(this, label, x, y, Align.center, labelWidth, labelHeight, parent);
		setOrigin(Align.center);
	}

	/**
	 * Touches count only for pointer 0, only while CardBoard.busy is true, and only on a draggable
	 * card. The start centre and z-index are recorded at touch down and handed to playCard on
	 * release.
	 */
	public static void addDragListener(Card n) {
		n.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			public int startZIndex = 0;
			public Vector2 startPosition = new Vector2();

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0 || !CardBoard.instance.busy || !n.draggable) return false;
				startPosition.set(n.getX(Align.center), n.getY(Align.center));
				startZIndex = n.getZIndex();
				BocBaiGameScreen.instance.onCardSelected(n);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer != 0 || !CardBoard.instance.busy || !n.draggable) return;
				Vector2 position = ActorUtils.readPixels(n);
				// x and y are listener-local offsets added to the position read from the card.
				n.setCenter(position.x + x, position.y + y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0 || !CardBoard.instance.busy || !n.draggable) return;
				BocBaiGameScreen.instance.playCard(n, startPosition, startZIndex);
				// a hit on a laid-down meld is saved once it is final
				if (BocBaiGameScreen.instance.taskRow.laidDown) BocBaiGameScreen.instance.saveMeldOf(n);
			}
		});
	}

	/**
	 * Keeps the back sprite but scales it. restyle and restyleFor switch to the card's own named
	 * image.
	 */
	public void resizeTo(boolean big) {
		ActorUtils.placeNamedImageWithSize(this, label, scaledWidth(big), scaledHeight(big));
		setOrigin(Align.center);
	}

	public void restyle() {
		ActorUtils.placeNamedImageWithSize(this, getName(), labelWidth, labelHeight);
		setOrigin(Align.center);
	}

	public void restyleFor(boolean big) {
		ActorUtils.placeNamedImageWithSize(this, getName(), scaledWidth(big), scaledHeight(big));
		setOrigin(Align.center);
	}

	public void setCenter(float x, float y) {
		setPosition(x, y, Align.center);
	}
}
