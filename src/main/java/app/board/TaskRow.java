package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import app.cards.Meld;
import app.cards.SaveState;
import app.cards.TaskBoard;
import app.core.GameStage;
import app.GameController;

/**
 * One player's row: a hand of cards plus three task cards. Task 0 is used when meldCount is 1, and
 * tasks 1 and 2 are used otherwise.
 */
public class TaskRow {

	public SeatGroup hand;
	public TaskCard[] tasks;

	public int meldCount, phase;
	public boolean laidDown;

	public int row;

	public TaskRow(int row, Group parent) {
		tasks = new TaskCard[3];
		this.row = row;

		// Row must be 0 to 3. Any other row leaves hand null, and handX() below then throws.
		// Row 0 sits 190 px from the bottom, and rows 1 to 3 step down from the top in 170 px
		// strides.
		if (row == 0) hand = new SeatGroup(GameStage.screenWidth / 2, 190f, parent);
		else if (row == 1) hand = new SeatGroup(GameStage.screenWidth / 2, GameStage.screenHeight - 160, parent);
		else if (row == 2) hand = new SeatGroup(GameStage.screenWidth / 2, GameStage.screenHeight - 330, parent);
		else if (row == 3) hand = new SeatGroup(GameStage.screenWidth / 2, GameStage.screenHeight - 500, parent);

		// Row 0 puts task 0 at 2.2 times the hand's y, so a hand at 190 gives 418. Tasks 1 and
		// 2 flank task 0 by 165 px in row 0 and by 105 px in the other rows.
		tasks[0] = new TaskCard(row, handX() + (row != 0 ? 40 : 0), handY() * (row == 0 ? 2.2f : 1f), parent, true);
		tasks[1] = new TaskCard(row, tasks[0].layout.x - (row == 0 ? 165 : 105), tasks[0].layout.y, parent);
		tasks[2] = new TaskCard(row, tasks[0].layout.x + (row != 0 ? 105 : 165), tasks[0].layout.y, parent);
	}

	/**
	 * Returns slot 0, 1 or 2, or -1 if no slot holds the card. With one meld only task 0 is tested.
	 * Otherwise tasks 1 and 2 are tested, and the first match wins.
	 */
	public int hitSlot(Card drag) {
		if (meldCount == 1) return tasks[0].containsCard(drag) ? 0 : -1;
		for (int i = 1; i <= 2; i++) if (tasks[i].containsCard(drag)) return i;
		return -1;
	}

	public boolean hits(Card drag) {
		return hitSlot(drag) != -1;
	}

	/**
	 * Field 0 is the meld count. Six fields hold two titles joined by " - " in field 1, meld sizes
	 * in fields 2 and 3, and meld types in fields 4 and 5. Four fields hold a title, size and type
	 * for task 0. Any other length keeps the previous card data.
	 */
	public void loadData() {
		String[] data = TaskBoard.fieldsOf(phase);
		meldCount = Integer.parseInt(data[0]);
		tasks[0].setVisible(meldCount == 1);

		for (int i = 1; i < tasks.length; i++) {
			tasks[i].setVisible(!tasks[0].isVisible());
		}

		if (data.length == 6) {
			String[] split = data[1].split(" - ");
			tasks[1].setData(split[0], data[2], data[4]);
			tasks[2].setData(split[1], data[3], data[5]);
		} else if (data.length == 4) {
			tasks[0].setData(data[1], data[2], data[3]);
		}
	}

	public void reset() {
		// Zeroing phase makes the next loadData read the first phase's fields.
		phase = 0;
		resetCards();
	}

	public void resetCards() {
		laidDown = false;
		for (TaskCard card : tasks) {
			card.setDone(false);
			card.meld.reset();
		}
	}

	/**
	 * The seat is removed even while the controller is busy, but the save is then skipped. Busy is
	 * set before the transition so later taps and drops return early.
	 */
	public void onTap(Card tapped) {
		hand.removeCard(tapped);

		GameController controller = GameController.instance;
		if (controller.busy) return;

		if (laidDown && hand.cards.size == 0) {
			controller.busy = true;
			phase++;
			if (phase >= Meld.phaseCount) {
				controller.turn = row;
				controller.endGame(false);
			} else controller.endRound(this);
		}
		SaveState.saveTask(GameController.getPanel(row));
	}

	public void onDrop(Card drag) {
		hand.removeCard(drag);
		hand.relayout();

		GameController controller = GameController.instance;
		if (controller.busy) return;

		if (laidDown && hand.cards.size == 0) {
			controller.busy = true;
			phase++;
			if (phase >= Meld.phaseCount) {
				controller.turn = row;
				controller.endGame(true);
			} else controller.endRound(this);
		}
		SaveState.saveTask(BocBaiGameScreen.instance);
	}

	/**
	 * Setting busy here is what lets row 0's tasks be dragged, because the drag listener ignores
	 * touches while CardBoard.busy is false. Cards in other rows collapse to scale 0 at the deck
	 * image.
	 */
	public void layout(ActionPanel screen) {
		CardBoard.instance.busy = true;
		for (Card card : hand.cards) {
			if (row == 0) {
				card.draggable = true;
				card.toFront();
				card.turnFaceUp();
			} else {
				card.setCenter(screen.seatView.bodyBox.getX(Align.center), screen.seatView.bodyBox.getY(Align.center));
				card.setScale(0f);
			}
		}
		if (row == 0) hand.relayout();

		if (meldCount == 2) {
			for (int i = 1; i <= 2; i++) {
				if (tasks[i].cards.size > 0) {
					for (Card card : tasks[i].cards) {
						card.toFront();
						card.turnFaceUp(row == 0);
						tasks[i].placeCard(card, row == 0);
					}
				}
				// Replays the done state stored in the meld, so a completed task shows its marker
				// again.
				tasks[i].setDone(tasks[i].meld.complete);
			}
		} else {
			if (tasks[0].cards.size > 0) {
				for (Card card : tasks[0].cards) {
					card.toFront();
					card.turnFaceUp(row == 0);
					tasks[0].placeCard(card, row == 0);
				}
			}
			tasks[0].setDone(tasks[0].meld.complete);
		}
	}

	public float handX() {
		return hand.layout.x;
	}

	public float handY() {
		return hand.layout.y;
	}
}
