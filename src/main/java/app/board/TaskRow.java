package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import app.cards.Meld;
import app.cards.SaveState;
import app.cards.TaskBoard;
import app.core.GameStage;
import app.GameController;

/**
 * One player's row: a header of seats plus three task cards. Card 0 is used when mode is 1, and
 * cards 1 and 2 are used otherwise.
 */
public class TaskRow {

	public SeatGroup header;
	public TaskCard[] cards;

	public int mode, turnCount;
	public boolean locked;

	public int row;

	public TaskRow(int row, Group parent) {
		cards = new TaskCard[3];
		this.row = row;

		// Row must be 0 to 3. Any other row leaves header null, and headerX() below then throws.
		// Row 0 sits 190 px from the bottom, and rows 1 to 3 step down from the top in 170 px
		// strides.
		if (row == 0) header = new SeatGroup(GameStage.screenWidth / 2, 190f, parent);
		else if (row == 1) header = new SeatGroup(GameStage.screenWidth / 2, GameStage.screenHeight - 160, parent);
		else if (row == 2) header = new SeatGroup(GameStage.screenWidth / 2, GameStage.screenHeight - 330, parent);
		else if (row == 3) header = new SeatGroup(GameStage.screenWidth / 2, GameStage.screenHeight - 500, parent);

		// Row 0 puts card 0 at 2.2 times the header's y, so a header at 190 gives 418. Cards 1 and
		// 2 flank card 0 by 165 px in row 0 and by 105 px in the other rows.
		cards[0] = new TaskCard(row, headerX() + (row != 0 ? 40 : 0), headerY() * (row == 0 ? 2.2f : 1f), parent, true);
		cards[1] = new TaskCard(row, cards[0].layout.x - (row == 0 ? 165 : 105), cards[0].layout.y, parent);
		cards[2] = new TaskCard(row, cards[0].layout.x + (row != 0 ? 105 : 165), cards[0].layout.y, parent);
	}

	/**
	 * Returns slot 0, 1 or 2, or -1 if no slot holds the card. In mode 1 only card 0 is tested.
	 * Otherwise cards 1 and 2 are tested, and the first match wins.
	 */
	public int hitSlot(Card drag) {
		if (mode == 1) return cards[0].containsCard(drag) ? 0 : -1;
		for (int i = 1; i <= 2; i++) if (cards[i].containsCard(drag)) return i;
		return -1;
	}

	public boolean hits(Card drag) {
		return hitSlot(drag) != -1;
	}

	/**
	 * Field 0 is the mode. Six fields hold two titles joined by " - " in field 1, scores in fields
	 * 2 and 3, and group sizes in fields 4 and 5. Four fields hold a title, score and sizes for
	 * card 0. Any other length keeps the previous card data.
	 */
	public void loadData() {
		String[] data = TaskBoard.fieldsOf(turnCount);
		mode = Integer.parseInt(data[0]);
		cards[0].setVisible(mode == 1);

		for (int i = 1; i < cards.length; i++) {
			cards[i].setVisible(!cards[0].isVisible());
		}

		if (data.length == 6) {
			String[] split = data[1].split(" - ");
			cards[1].setData(split[0], data[2], data[4]);
			cards[2].setData(split[1], data[3], data[5]);
		} else if (data.length == 4) {
			cards[0].setData(data[1], data[2], data[3]);
		}
	}

	public void reset() {
		// Zeroing turnCount makes the next loadData read the first turn's fields.
		turnCount = 0;
		resetCards();
	}

	public void resetCards() {
		locked = false;
		for (TaskCard card : cards) {
			card.setDone(false);
			card.pending.reset();
		}
	}

	/**
	 * The seat is removed even while the controller is busy, but the save is then skipped. Busy is
	 * set before the transition so later taps and drops return early.
	 */
	public void onTap(Card tapped) {
		header.removeSeat(tapped);

		GameController controller = GameController.instance;
		if (controller.busy) return;

		if (locked && header.seats.size == 0) {
			controller.busy = true;
			turnCount++;
			if (turnCount >= Meld.maxMeldSize) {
				controller.turn = row;
				controller.transitionTo(false);
			} else controller.endGame(this);
		}
		SaveState.saveTask(GameController.getScreen(row));
	}

	public void onDrop(Card drag) {
		header.removeSeat(drag);
		header.relayout();

		GameController controller = GameController.instance;
		if (controller.busy) return;

		if (locked && header.seats.size == 0) {
			controller.busy = true;
			turnCount++;
			if (turnCount >= Meld.maxMeldSize) {
				controller.turn = row;
				controller.transitionTo(true);
			} else controller.endGame(this);
		}
		SaveState.saveTask(BocBaiGameScreen.instance);
	}

	/**
	 * Setting busy here is what lets row 0's cards be dragged, because the drag listener ignores
	 * touches while CardBoard.busy is false. Cards in other rows collapse to scale 0 at the deck
	 * image.
	 */
	public void layout(ActionPanel screen) {
		CardBoard.instance.busy = true;
		for (Card card : header.seats) {
			if (row == 0) {
				card.draggable = true;
				card.toFront();
				card.restyle();
			} else {
				card.setCenter(screen.seatView.bodyBox.getX(Align.center), screen.seatView.bodyBox.getY(Align.center));
				card.setScale(0f);
			}
		}
		if (row == 0) header.relayout();

		if (mode == 2) {
			for (int i = 1; i <= 2; i++) {
				if (cards[i].seats.size > 0) {
					for (Card card : cards[i].seats) {
						card.toFront();
						card.restyleFor(row == 0);
						cards[i].placeCard(card, row == 0);
					}
				}
				// Replays the done state stored in the meld, so a completed task shows its marker
				// again.
				cards[i].setDone(cards[i].pending.complete);
			}
		} else {
			if (cards[0].seats.size > 0) {
				for (Card card : cards[0].seats) {
					card.toFront();
					card.restyleFor(row == 0);
					cards[0].placeCard(card, row == 0);
				}
			}
			cards[0].setDone(cards[0].pending.complete);
		}
	}

	public float headerX() {
		return header.layout.x;
	}

	public float headerY() {
		return header.layout.y;
	}
}
