package app.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.cards.Meld;
import app.cards.SaveState;
import app.core.ActorUtils;
import app.core.AssetCache;
import app.core.ParticleActor;
import app.core.WidgetFactory;
import app.GameController;
import com.badlogic.gdx.graphics.Color;

/**
 * A seat group with a backdrop, a done marker, a title label and the Meld that holds this task's
 * requirements. Row 0 uses the large sprites, and every other row uses the small ones.
 */
public class TaskCard extends SeatGroup {

	public Image doneCard;
	public Meld meld;

	public int row;
	public Label label;

	public TaskCard(int row, float layoutX, float layoutY, Group parent) {
		this(row, layoutX, layoutY, parent, false);
	}

	public TaskCard(int row, float layoutX, float layoutY, Group parent, boolean sized) {
		super(layoutX, layoutY, parent);
		meld = new Meld();
		this.row = row;
		String cardImage = row == 0 ? "boxCardTask" : "boxCardTaskSmall";
		String doneImage = row == 0 ? "doneCardTask" : "doneCardTaskSmall";
		Image backCard = new Image(AssetCache.getNinePatch(cardImage));
		doneCard = new Image(AssetCache.getNinePatch(doneImage));

		// The sizes apply only when sized is true; zero keeps each sprite's own size.
		float backWidth = !sized ? 0f : (row == 0 ? 556f : 384f);
		float backHeight = !sized ? 0f : (row == 0 ? 156f : 125f);
		float doneWidth = !sized ? 0f : (row == 0 ? 533f : 372f);
		float doneHeight = !sized ? 0f : (row == 0 ? 139f : 115f);

		setupBackdrop(backCard, layoutX, layoutY, backWidth, backHeight, doneWidth, doneHeight);

		// The label hangs from the backdrop's top edge. Row 0 moves it 3 px down and the other
		// kinds 3 px up. Its width is the backdrop width less 30, so a 400 px backdrop gives 370.
		float textY = backCard.getY(Align.top) + (row == 0 ? -3 : 3);
		int textW = (int) backCard.getWidth() - 30;
		label = WidgetFactory.createLabel("Task", Color.WHITE, row == 0 ? 0.75f : 0.65f, layoutX, textY, Align.top, textW, 40f, this);
		// Cards start hidden, and TaskRow.loadData decides which ones show.
		setVisible(false);
	}

	/**
	 * The done marker is centred on the backdrop's centre, so the backdrop must be placed first.
	 */
	public final void setupBackdrop(Actor backCard, float layoutX, float layoutY, float backWidth, float backHeight, float doneWidth, float doneHeight) {
		ActorUtils.applyTransform(backCard, layoutX, layoutY, Align.center, backWidth, backHeight, this);
		ActorUtils.applyTransform(doneCard, backCard.getX(Align.center), backCard.getY(Align.center), Align.center, doneWidth, doneHeight, this);
	}

	public void setDone(boolean b) {
		// The flag lives in the meld so that TaskRow.layout can replay it later.
		meld.complete = b;
		if (b) {
			// Clearing drops any fade-out still running, whose final step would hide the marker
			// after this fade-in.
			doneCard.clear();
			doneCard.setVisible(true);
			doneCard.getColor().a = 0f;
			doneCard.addAction(Actions.fadeIn(0.5f));
			new ParticleActor(ParticleActor.doneTaskEffect, doneCard, 0.5f, false, true, this);
		} else {
			doneCard.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(() -> doneCard.setVisible(false))));
		}
	}

	public void setTitle(String labelText) {
		ActorUtils.setLabelText(label, labelText, true);
	}

	/**
	 * size must parse as an int, or a NumberFormatException is thrown.
	 */
	public void setData(String title, String size, String type) {
		setTitle(title);
		meld.setup(Integer.parseInt(size), type);
	}

	public void attachCard(Card card, boolean animated) {
		cards.add(card);
		ActorUtils.setSizeCentered(card, Card.scaledWidth(animated), Card.scaledHeight(animated));
		relayoutAnimated(animated);
		// Kind equals the row index passed by TaskRow, so this saves that row's screen.
		SaveState.saveTask(GameController.getPanel(row));
	}

	public void insertCard(Card card, boolean animated, boolean head) {
		cards.add(card);
		if (head) {
			// move the card just added to the front of the row
			cards.insert(0, card);
			// Drops the duplicate left at the end: [a, b] plus c becomes [c, a, b, c], then [c, a,
			// b].
			cards.removeIndex(cards.size - 1);
		}

		ActorUtils.setSizeCentered(card, Card.scaledWidth(animated), Card.scaledHeight(animated));
		relayoutAnimated(animated);
		SaveState.saveTask(GameController.getPanel(row));
	}

	public void rejectCard(Card card) {
		removeCard(card);
		relayoutAt(-10f);
		SaveState.saveTask(GameController.getPanel(row));
	}

	// true when the actor lies over the done marker, with a 50 px tolerance on each side
	public boolean containsCard(Actor actor) {
		return (actor.getX(Align.right) - 50) >= doneCard.getX() && (actor.getX() + 50) <= doneCard.getX(Align.right) && (actor.getY() + 50) <= doneCard.getY(Align.top) && (actor.getY(Align.top) - 50) >= doneCard.getY();
	}

	/**
	 * Ties count as not left, so identical centres return false.
	 */
	public boolean overlapsLeft(Actor actor) {
		return (actor.getX(Align.center) - doneCard.getX(Align.center)) < 0;
	}

	/**
	 * Unlike attachCard, this neither adds to cards nor saves, so it is only for cards already
	 * seated.
	 */
	public void placeCard(Card card, boolean animated) {
		ActorUtils.setSizeCentered(card, Card.scaledWidth(animated), Card.scaledHeight(animated));
		relayoutAnimated(animated);
	}
}
