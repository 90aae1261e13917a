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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A card image carrying its CardInfo. It is named by its id and shows the "Back" sprite until
 * turnFaceUp switches to its own name.
 */
public class Card extends Image {

	public CardInfo info;
	public boolean draggable;

	public static String backName = "Back";
	/**
	 * The sizes are read once from the "Back" texture, and every card shares them.
	 */
	public static int backWidth = ActorUtils.getTextureWidthByName(backName);
	public static int backHeight = ActorUtils.getTextureHeightByName(backName);

	public static float scaleBig = 0.7f;
	public static float scaleSmall = 0.56f;

	public Card(int value, int color, String name, float layoutX, float layoutY, Group parent) {
		this.draggable = false;

		setName(name);

		info = new CardInfo(value, color);
		placeBack(layoutX, layoutY, parent);
		addDragListener(this);
	}

	public Action moveAction(float x, float y, float d) {
		return Actions.moveToAligned(x, y, Align.center, d);
	}

	public Action moveToAction(Vector2 destination, float d) {
		return Actions.moveToAligned(destination.x, destination.y, Align.center, d);
	}

	// squashes the card horizontally: first half of a flip
	public Action flipOutAction(float d) {
		return Actions.scaleTo(0.0f, 1f, d);
	}

	// restores the horizontal scale: second half of a flip
	public Action flipInAction(float d) {
		return Actions.scaleTo(1f, 1f, d);
	}

	public void slideTo(float x, float y) {
		addAction(Actions.moveToAligned(x, y, Align.center, 0.2f));
	}

	public void moveTo(Vector2 destination, float d) {
		addAction(moveToAction(destination, d));
	}

	public void moveToThen(Vector2 destination, float d, Runnable r) {
		addAction(Actions.sequence(moveToAction(destination, d), Actions.run(r)));
	}

	public void resetSize() {
		ActorUtils.placeNamedImageWithSize(this, backName, backWidth, backHeight);
		setOrigin(Align.center);
	}

	/**
	 * The result is truncated, so a 200 px wide back gives 140 when big and 112 when small.
	 */
	public static int scaledWidth(boolean big) {
		return (int) ((big ? scaleBig : scaleSmall) * backWidth);
	}

	public static int scaledHeight(boolean big) {
		return (int) ((big ? scaleBig : scaleSmall) * backHeight);
	}

	public void placeBack(float x, float y, Group parent) {
		ActorUtils.placeNamedImageIn(this, backName, x, y, Align.center, backWidth, backHeight, parent);
		setOrigin(Align.center);
	}

	/**
	 * Touches count only for pointer 0, only while CardBoard.busy is true, and only on a draggable
	 * card. The start centre and z-index are recorded at touch down and handed to playCard on
	 * release.
	 */
	public static void addDragListener(Card card) {
		card.addListener(new ClickListener() {

			public int startZIndex = 0;
			public Vector2 startPosition = new Vector2();

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0 || !CardBoard.instance.busy || !card.draggable) return false;
				startPosition.set(card.getX(Align.center), card.getY(Align.center));
				startZIndex = card.getZIndex();
				BocBaiGameScreen.instance.onCardSelected(card);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer != 0 || !CardBoard.instance.busy || !card.draggable) return;
				Vector2 position = ActorUtils.stagePosition(card);
				// x and y are listener-local offsets added to the position read from the card.
				card.setCenter(position.x + x, position.y + y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0 || !CardBoard.instance.busy || !card.draggable) return;
				BocBaiGameScreen.instance.playCard(card, startPosition, startZIndex);
				// a hit on a laid-down meld is saved once it is final
				if (BocBaiGameScreen.instance.taskRow.laidDown) BocBaiGameScreen.instance.saveMeldOf(card);
			}
		});
	}

	/**
	 * Keeps the back sprite but scales it. turnFaceUp and turnFaceUp switch to the card's own named
	 * image.
	 */
	public void resizeTo(boolean big) {
		ActorUtils.placeNamedImageWithSize(this, backName, scaledWidth(big), scaledHeight(big));
		setOrigin(Align.center);
	}

	public void turnFaceUp() {
		ActorUtils.placeNamedImageWithSize(this, getName(), backWidth, backHeight);
		setOrigin(Align.center);
	}

	public void turnFaceUp(boolean big) {
		ActorUtils.placeNamedImageWithSize(this, getName(), scaledWidth(big), scaledHeight(big));
		setOrigin(Align.center);
	}

	public void setCenter(float x, float y) {
		setPosition(x, y, Align.center);
	}
}
