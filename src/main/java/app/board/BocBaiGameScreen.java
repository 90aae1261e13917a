package app.board;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.cards.CardInfo;
import app.cards.Meld;
import app.cards.SaveState;
import app.GameController;
import app.lobby.BetSettings;
import app.popup.task.CompleteTaskScreen;
import app.popup.task.GamePlayScreen;
import app.core.ActorUtils;
import app.core.Prefs;
import app.core.SoundManager;

/**
 * The own seat's panel. It handles drawing from the piles, sorting the hand, building melds before
 * the melds are laid down and extending own or opponent melds after, with bocBaiEnabled gating drawing
 * against playing.
 */
public class BocBaiGameScreen extends ActionPanel {

	/**
	 * Each constructor sets this, so it refers to the last panel built.
	 */
	public static BocBaiGameScreen instance;

	// ── Fields ────────────────────────────────────────────────────────────────
	public boolean bocBaiEnabled = Prefs.getBoolean("isBocBaiPlayerMain", false);
	/**
	 * -1 means no opponent seat has matched. findSkipTarget sets it to a seat from 1 to
	 * playerCount - 1, and resetTurn clears it.
	 */
	public int skipTarget = -1;
	public boolean sortByValue = true;

	// ── Constructor ───────────────────────────────────────────────────────────
	public BocBaiGameScreen(int seatIndex, Group stage) {
		super(seatIndex, stage);
		instance = this;
	}

	/**
	 * Stops {@code card}, sizes it for the meld, removes it from the hand and
	 * attaches it to {@code meld}. Re-sorts the meld for sequence types.
	 *
	 * @param meld   the target meld TaskCard
	 * @param card   the card to place
	 * @param big    passed on to the card sizing and the meld layout
	 */
	public final void placeCardInMeld(TaskCard meld, Card card, boolean big) {
		// Running actions are stopped before the resize, so a move or scale still in progress
		// cannot undo the new size. onDrop then takes the card out of the hand before attachCard.
		card.clearActions();
		card.toFront();
		card.setSize(Card.scaledWidth(big), Card.scaledHeight(big));
		card.draggable = false;
		taskRow.onDrop(card);
		meld.attachCard(card, big);
		// Only sequence types are re-sorted. Set and Color melds keep the order in which cards
		// arrived.
		if (meld.meld.isSequenceType()) {
			sortMeldCards(meld, big);
		}
	}

	/**
	 * Saves the seat whose meld holds {@code card}. A hit sorts the meld and rebuilds its extras
	 * after insertCard or attachCard has saved it, so the drag listener calls this once playCard
	 * is done.
	 */
	public final void saveMeldOf(Card card) {
		for (int i = 0; i < BetSettings.playerCount; i++)
			for (TaskCard meld : GameController.getPanel(i).taskRow.tasks)
				if (meld.cards.contains(card, true))
					SaveState.saveTask(GameController.getPanel(i));
	}

	/** Updates the bocBaiEnabled flag and persists it to preferences. */
	public final void saveBocBaiEnabled(boolean value) {
		bocBaiEnabled = value;
		Prefs.putBoolean("isBocBaiPlayerMain", value);
	}

	/** Calls {@link #applyButtonStates} based on whether any meld slot holds tiles. */
	public final void updatePanelButtons() {
		// The ternary binds looser than ||, so in a two-meld phase a tile in either slot 1 or slot 2
		// is enough. A one-meld phase looks only at slot 0.
		boolean hasTiles = taskRow.meldCount == 1 ? taskRow.tasks[0].meld.tiles
				.size > 0 : taskRow.tasks[1].meld.tiles.size > 0
				|| taskRow.tasks[2].meld.tiles.size > 0;
		applyButtonStates(hasTiles);
	}

	/**
	 * @param hasTiles true when any meld slot holds tiles
	 */
	public final void applyButtonStates(boolean hasTiles) {
		// Confirm needs every used slot complete: slot 0 in a one-meld phase, otherwise both slot 1 and slot
		// 2. Cancel needs only one slot holding tiles.
		boolean completed = taskRow.meldCount == 1 ? taskRow.tasks[0].meld.complete
				: taskRow.tasks[1].meld.complete
						&& taskRow.tasks[2].meld.complete;
		setPanelButtons(hasTiles, completed);
	}

	/** Shows or hides cancel and confirm together; confirmEnabled sets whether confirm can be tapped. */
	public final void setPanelButtons(boolean visible, boolean confirmEnabled) {
		GamePlayScreen.setCancelVisible(visible);
		// Confirm also receives the cancel flag.
		GamePlayScreen.setConfirmEnabled(visible, confirmEnabled);
	}

	/**
	 * Sorts the player hand and lays it out again.
	 */
	public void sortPlayerHand() {
		// Sorting runs only while CardBoard.instance.busy is true. A hand of 0 or 1 cards is left
		// as it is.
		if (!CardBoard.instance.busy)
			return;
		Array<Card> hand = taskRow.hand.cards;
		if (hand.size <= 1)
			return;
		sortCards(hand, sortByValue);
	}

	/**
	 * Sorts {@code list} and repositions each card via {@code layoutCards}.
	 *
	 * @param list    the card array to sort in-place
	 * @param byValue true sorts on the plain value, false on the colour
	 */
	public final void sortCards(Array<Card> list, boolean byValue) {
		// The flag does not reverse the comparison. It is passed negated to pickValue, and the
		// list is always ordered from the lower to the higher picked value.
		list.sort(
				(Card a, Card b) -> a.info.pickValue(!byValue) == b.info.pickValue(
						!byValue) ? 0
								: a.info.pickValue(!byValue) <= b.info
										.pickValue(!byValue) ? -1 : 1);
		taskRow.hand.slideIn(list);
	}

	/**
	 * Sorts a meld's internal card list and re-lays out.
	 *
	 * @param meld the meld to sort
	 * @param big  passed on to the meld layout
	 */
	public final void sortMeldCards(TaskCard meld, boolean big) {
		// Meld cards always sort on pickValue(false), whatever the flag says. The flag only
		// reaches moveOut.
		meld.cards.sort(
				(Card a, Card b) -> a.info.pickValue(false) == b.info.pickValue(
						false) ? 0
								: a.info.pickValue(false) > b.info.pickValue(
										false) ? 1 : -1);
		meld.moveOut(big);
	}

	/**
	 * Sorts the hand, plays sound, and refreshes layout.
	 */
	public void sortAndRefresh() {
		SoundManager.playCard();
		sortCards(taskRow.hand.cards, sortByValue);
	}

	/**
	 * If the card is a skip card, hides or shows the skip indicators on all
	 * opponent seats (1..N) that are not skipped.
	 *
	 * @param card    the card being played
	 * @param visible true = showing skip hint, false = dismissing it
	 */
	public final void setOpponentSkipHints(Card card, boolean visible) {
		// Only skip cards change hints. Seat 0 is the own seat, so opponents are 1 to playerCount
		// - 1, and seats that are skipped are left as they are.
		if (!card.info.isSkip())
			return;
		for (int i = 1; i < BetSettings.playerCount; i++) {
			if (!GameController.getPanel(i).skipped) {
				GameController.getPanel(i).setSkipVisible(visible);
			}
		}
	}

	/**
	 * Resets the skip target and the draw flag before the base reset.
	 */
	@Override
	public void resetTurn() {
		// The flag is saved as false as well, so the stored preference is cleared too.
		skipTarget = -1;
		saveBocBaiEnabled(false);
		super.resetTurn();
	}

	/**
	 * Draws a card from the deck ({@code fromDeck == true}) or the discard pile
	 * ({@code fromDeck == false}) and adds it to the player hand.
	 *
	 * @param fromDeck true to draw from the deck, false from the discard pile
	 */
	public void drawFromDeck(boolean fromDeck) {
		// Drawing needs the flag, and the flag is cleared at the end, so one enable allows one
		// draw. If the pile is empty, the method returns after the sound with the flag still set.
		if (!bocBaiEnabled)
			return;
		SoundManager.playCard();
		Card drawn = takeTopCard(fromDeck);
		if (drawn == null)
			return;
		addCard(drawn);
		drawn.toFront();

		// The hand is relaid and sorted, and the card made draggable, only when the 0.2 s move
		// ends.
		drawn.moveToThen(taskRow.hand.layout, 0.2f, () -> {
			taskRow.hand.relayout();
			sortPlayerHand();
			drawn.draggable = true;
		});

		GamePlayScreen.instance.setDeckButtonsVisible(false);
		saveBocBaiEnabled(false);
	}

	/**
	 * Called when a card begins to be dragged from the hand. Notifies
	 * other seats about skip hints.
	 *
	 * @param card the card being dragged
	 */
	public void onCardSelected(Card card) {
		card.toFront();
		// Skip hints are shown only on the own turn (turn 0) and while the flag is off.
		if (GameController.instance.turn == 0 && !bocBaiEnabled) {
			setOpponentSkipHints(card, true);
		}
	}

	/**
	 * Handles a card drop: tries the discard spot or an opponent seat, then
	 * adding it to an own or opponent meld, and otherwise animates it back
	 * to {@code returnPoint}.
	 *
	 * @param card        the dragged card
	 * @param returnPoint the original slot position to animate back to
	 * @param zIndex      the z-index the card had when picked up
	 */
	public void playCard(Card card, Vector2 returnPoint, int zIndex) {
		// Dragging is off for the whole drop. Each branch that gives the card back turns it on
		// again.
		card.draggable = false;
		SoundManager.playCard();
		card.setZIndex(zIndex);

		// ── Card from the hand: try the discard spot or an opponent seat ─────
		if (taskRow.hand.cards.contains(card, true)) {
			if (tryDiscard(card)) {
				card.info.resolveWild();
				return;
			}
		}

		// ── Dismiss skip hints on opponents (not in bocBaiEnabled) ───────────
		if (!bocBaiEnabled && GameController.instance.turn == 0) {
			setOpponentSkipHints(card, false);
		}

		boolean inZone = taskRow.hits(card);

		// ── Skip card cannot be played in main zone ───────────────────────────
		if (inZone && card.info.isSkip()) {
			animateCardBack(card, returnPoint);
			return;
		}

		// confirmMelds sets laidDown once the own melds are complete. From then on, drops can only
		// extend melds, own or an opponent's, and only on the own turn (turn 0). While
		// bocBaiEnabled is set, every drop here is sent back.
		if (taskRow.laidDown) {
			if (GameController.instance.turn != 0) {
				animateCardBack(card, returnPoint);
				return;
			}

			if (!bocBaiEnabled) {
				if (inZone) {
					// ── Main seat ─────────
					TaskCard targetMeld = taskRow.tasks[taskRow
							.hitSlot(card)];
					Meld.MeldType meldType = targetMeld.meld.type;

					if (meldType == Meld.MeldType.Set
							|| meldType == Meld.MeldType.Color) {
						if (card.info.isWild()) {
							targetMeld.meld.addCard(card.info);
							placeCardInMeld(targetMeld, card, true);
							return;
						}

						if (targetMeld.meld.tiles
								.first() == CardInfo.wildScore()) {
							targetMeld.meld.addCard(card.info);
							targetMeld.meld.sortTiles();
							placeCardInMeld(targetMeld, card, true);
							targetMeld.meld.extras.clear();
							targetMeld.meld.extras
									.add(targetMeld.meld.tiles.first());
							return;
						}
					} else if (meldType == Meld.MeldType.Run) {
						// A run whose first tile equals CardInfo.wildScore() still holds unvalued
						// wilds. The first natural card fixes every tile's value, and each card's
						// value is written back through setValueFor at the same index as its tile.
						if (targetMeld.meld.tiles
								.first() == CardInfo.wildScore()) {
							if (targetMeld.overlapsLeft(card)) {
								int value = card.info
										.valueFor(targetMeld.meld);
								targetMeld.meld.addCard(card.info);
								taskRow.onDrop(card);
								// Counting up from the card would go past 12, the highest value
								// used here. So the card becomes the right end, and the earlier
								// tiles count down from it. Example: with 3 tiles after the add
								// and value 11, 3 + 11 - 1 = 13 > 12, so indices 1 and 0 become 10
								// and 9.
								if (targetMeld.meld.tiles.size + value - 1 > 12) {
									targetMeld.insertCard(card, true, false);
									card.toFront();
									for (int i = targetMeld.meld.tiles.size
											- 2; i >= 0; i--) {
										value = value - 1;
										targetMeld.meld.tiles.set(i, value);
										targetMeld.cards.get(i).info
												.setValueFor(
														targetMeld.meld, value);
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.addExtras();
									return;
								} else {
									// Otherwise the card becomes the left end. It is moved to
									// index 0 and the last entry is dropped, in both cards and
									// tiles, so the two lists keep their length and stay aligned
									// by index. The rest then count up. Example: value 4 with 3
									// tiles gives 4, 5, 6.
									targetMeld.insertCard(card, true, true);
									card.toBack();
									targetMeld.cards.insert(0, card);
									targetMeld.cards
											.removeIndex(
													targetMeld.cards.size - 1);
									targetMeld.meld.tiles.insert(0, value);
									targetMeld.meld.tiles.removeIndex(
											targetMeld.meld.tiles.size - 1);
									for (int i = 1; i < targetMeld.meld.tiles.size; i++) {
										value = value + 1;
										targetMeld.meld.tiles.set(i, value);
										targetMeld.cards.get(i).info
												.setValueFor(
														targetMeld.meld, value);
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.addExtras();
									return;
								}
							} else {
								int value = card.info
										.valueFor(targetMeld.meld);
								targetMeld.meld.addCard(card.info);
								taskRow.onDrop(card);
								// For a drop on the right the test is value - size - 1 >= 1.
								// Example: 3 tiles and value 6 gives 2, so the card stays at the
								// right end and indices 1 and 0 become 5 and 4. Value 2 gives -2,
								// so the run is rebuilt upward from 2 as 2, 3, 4.
								if ((value - targetMeld.meld.tiles.size)
										- 1 >= 1) {
									targetMeld.insertCard(card, true, false);
									card.toFront();
									for (int i = targetMeld.meld.tiles.size
											- 2; i >= 0; i--) {
										value = value - 1;
										targetMeld.meld.tiles.set(i, value);
										targetMeld.cards.get(i).info
												.setValueFor(
														targetMeld.meld, value);
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.addExtras();
									return;
								} else {
									targetMeld.insertCard(card, true, true);
									card.toBack();
									targetMeld.cards.insert(0, card);
									targetMeld.cards
											.removeIndex(
													targetMeld.cards.size - 1);
									targetMeld.meld.tiles.insert(0, value);
									targetMeld.meld.tiles.removeIndex(
											targetMeld.meld.tiles.size - 1);
									for (int i = 1; i < targetMeld.meld.tiles.size; i++) {
										value = value + 1;
										targetMeld.meld.tiles.set(i, value);
										targetMeld.cards.get(i).info
												.setValueFor(
														targetMeld.meld, value);
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.addExtras();
									return;
								}
							}
						} else if (card.info.isWild()) {
							card.draggable = false;
							taskRow.onDrop(card);
							if (targetMeld.overlapsLeft(card)) {
								if (targetMeld.meld.tiles
										.first() == 1) {
									int value = targetMeld.meld.tiles.peek()
											+ 1;
									card.info.setValueFor(targetMeld.meld,
											value);
									targetMeld.meld.tiles.add(value);
									targetMeld.insertCard(card, true, false);
									card.toFront();
								} else {
									int value = targetMeld.meld.tiles
											.first() - 1;
									card.info.setValueFor(targetMeld.meld,
											value);
									targetMeld.meld.tiles.add(value);
									ActorUtils.logDebug(targetMeld.cards);
									targetMeld.insertCard(card, true, true);
									card.toBack();
								}
							} else {
								if (targetMeld.meld.tiles
										.peek() == 12) {
									int value = targetMeld.meld.tiles
											.first() - 1;
									card.info.setValueFor(targetMeld.meld,
											value);
									targetMeld.meld.tiles.add(value);
									targetMeld.insertCard(card, true, true);
									card.toBack();
								} else {
									int value = targetMeld.meld.tiles.peek()
											+ 1;
									card.info.setValueFor(targetMeld.meld,
											value);
									targetMeld.meld.tiles.add(value);
									targetMeld.insertCard(card, true, false);
									card.toFront();
								}
							}
							targetMeld.meld.sortTiles();
							targetMeld.meld.extras.clear();
							targetMeld.meld.addExtras();
							return;
						}
					} else if (meldType == Meld.MeldType.Even
							|| meldType == Meld.MeldType.Odd) {
						// Even and Odd melds follow the Run rules with a step of 2 instead of 1,
						// both when wild-headed tiles are first valued and when a wild is added.
						// Example: 4, 6, 8 with a left drop gives 2; 8, 10, 12 with a right drop
						// gives 6.
						if (targetMeld.meld.tiles
								.first() == CardInfo.wildScore()) {
							if (targetMeld.overlapsLeft(card)) {
								int value = card.info
										.valueFor(targetMeld.meld);
								targetMeld.meld.addCard(card.info);
								taskRow.onDrop(card);
								// This is the same bound as the Run case, with a step of 2. With
								// value 11 and 3 tiles, indices 1 and 0 become 9 and 7.
								if (targetMeld.meld.tiles.size + value - 1 > 12) {
									targetMeld.insertCard(card, true, false);
									card.toFront();
									for (int i = targetMeld.meld.tiles.size
											- 2; i >= 0; i--) {
										value = value - 2;
										targetMeld.meld.tiles.set(i, value);
										targetMeld.cards.get(i).info
												.setValueFor(
														targetMeld.meld, value);
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.addExtras();
									return;
								} else {
									targetMeld.insertCard(card, true, true);
									card.toBack();
									targetMeld.cards.insert(0, card);
									targetMeld.cards
											.removeIndex(
													targetMeld.cards.size - 1);
									targetMeld.meld.tiles.insert(0, value);
									targetMeld.meld.tiles.removeIndex(
											targetMeld.meld.tiles.size - 1);
									for (int i = 1; i < targetMeld.meld.tiles.size; i++) {
										value = value + 2;
										targetMeld.meld.tiles.set(i, value);
										targetMeld.cards.get(i).info
												.setValueFor(
														targetMeld.meld, value);
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.addExtras();
									return;
								}
							} else {
								int value = card.info.plainValue;
								targetMeld.meld.tiles.add(value);
								taskRow.onDrop(card);
								if ((value - targetMeld.meld.tiles.size)
										- 1 >= 1) {
									targetMeld.insertCard(card, true, false);
									card.toFront();
									for (int i = targetMeld.meld.tiles.size
											- 2; i >= 0; i--) {
										value = value - 2;
										targetMeld.meld.tiles.set(i, value);
										targetMeld.cards.get(i).info
												.setValueFor(
														targetMeld.meld, value);
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.addExtras();
									return;
								} else {
									targetMeld.insertCard(card, true, true);
									card.toBack();
									targetMeld.cards.insert(0, card);
									targetMeld.cards
											.removeIndex(
													targetMeld.cards.size - 1);
									targetMeld.meld.tiles.insert(0, value);
									targetMeld.meld.tiles.removeIndex(
											targetMeld.meld.tiles.size - 1);
									for (int i = 1; i < targetMeld.meld.tiles.size; i++) {
										value = value + 2;
										targetMeld.meld.tiles.set(i, value);
										targetMeld.cards.get(i).info
												.setValueFor(
														targetMeld.meld, value);
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.addExtras();
									return;
								}
							}
						} else if (card.info.isWild()) {
							card.draggable = false;
							taskRow.onDrop(card);
							if (targetMeld.overlapsLeft(card)) {
								if (targetMeld.meld.tiles
										.first() == 1) {
									int value = targetMeld.meld.tiles.peek()
											+ 2;
									card.info.setValueFor(targetMeld.meld,
											value);
									targetMeld.meld.tiles.add(value);
									targetMeld.insertCard(card, true, false);
									card.toFront();
								} else {
									int value = targetMeld.meld.tiles
											.first() - 2;
									card.info.setValueFor(targetMeld.meld,
											value);
									targetMeld.meld.tiles.add(value);
									ActorUtils.logDebug(targetMeld.cards);
									targetMeld.insertCard(card, true, true);
									card.toBack();
								}
							} else {
								if (targetMeld.meld.tiles
										.peek() == 12) {
									int value = targetMeld.meld.tiles
											.first() - 2;
									card.info.setValueFor(targetMeld.meld,
											value);
									targetMeld.meld.tiles.add(value);
									targetMeld.insertCard(card, true, true);
									card.toBack();
								} else {
									int value = targetMeld.meld.tiles.peek()
											+ 2;
									card.info.setValueFor(targetMeld.meld,
											value);
									targetMeld.meld.tiles.add(value);
									targetMeld.insertCard(card, true, false);
									card.toFront();
								}
							}
							targetMeld.meld.sortTiles();
							targetMeld.meld.extras.clear();
							targetMeld.meld.addExtras();
							return;
						}
					}

					// This is the fallback. A card whose value is listed in the meld's extras is
					// placed. For sequence types, extras is rebuilt because the ends have moved.
					ActorUtils.logDebug(targetMeld.meld.tiles + " "
							+ targetMeld.meld.extras);
					if (targetMeld.meld.extras
							.contains(card.info.valueFor(targetMeld.meld), true)) {
						placeCardInMeld(targetMeld, card, true);
						targetMeld.meld.addCard(card.info);
						if (targetMeld.meld.isSequenceType()) {
							targetMeld.meld.sortTiles();
							targetMeld.meld.extras.clear();
							targetMeld.meld.addExtras();
							ActorUtils.logDebug(targetMeld.meld.tiles + " "
									+ targetMeld.meld.extras);
						}
						return;
					}

					// ── No fitting place: send the card back ──
					animateCardBack(card, returnPoint);
					return;
				} else {
					// ── Opponent seats ─────────
					for (int i = 1; i < BetSettings.playerCount; ++i) {
						ActionPanel seat = GameController.getPanel(i);
						if (seat.taskRow.laidDown
								&& seat.taskRow.hits(card)) {
							TaskCard targetMeld = seat.taskRow.tasks[seat.taskRow
									.hitSlot(card)];
							Meld.MeldType meldType = targetMeld.meld.type;

							if (meldType == Meld.MeldType.Set
									|| meldType == Meld.MeldType.Color) {
								if (card.info.isWild()) {
									// placeCardInMeld gets false here where the own meld gets
									// true, which selects the other card size through
									// Card.scaledWidth and Card.scaledHeight.
									targetMeld.meld.addCard(card.info);
									placeCardInMeld(targetMeld, card, false);
									return;
								}

								if (targetMeld.meld.tiles
										.first() == CardInfo.wildScore()) {
									targetMeld.meld.addCard(card.info);
									targetMeld.meld.sortTiles();
									placeCardInMeld(targetMeld, card, false);
									targetMeld.meld.extras.clear();
									targetMeld.meld.extras
											.add(targetMeld.meld.tiles.first());
									return;
								}
							} else if (meldType == Meld.MeldType.Run) {
								if (targetMeld.meld.tiles
										.first() == CardInfo.wildScore()) {
									if (targetMeld.overlapsLeft(card)) {
										int value = card.info.plainValue;
										targetMeld.meld.addCard(card.info);
										taskRow.onDrop(card);
										if (targetMeld.meld.tiles.size
												+ value - 1 > 12) {
											targetMeld.insertCard(card, true,
													false);
											card.toFront();
											for (int s = targetMeld.meld.tiles.size
													- 2; s >= 0; s--) {
												value = value - 1;
												targetMeld.meld.tiles.set(s,
														value);
												targetMeld.cards.get(s).info
														.setValueFor(
																targetMeld.meld,
																value);
											}
											targetMeld.meld.sortTiles();
											targetMeld.meld.addExtras();
											return;
										} else {
											targetMeld.insertCard(card, true,
													true);
											card.toBack();
											targetMeld.cards.insert(0, card);
											targetMeld.cards.removeIndex(
													targetMeld.cards.size - 1);
											targetMeld.meld.tiles
													.insert(0, value);
											targetMeld.meld.tiles
													.removeIndex(
															targetMeld.meld.tiles.size
																	- 1);
											for (int s = 1; s < targetMeld.meld.tiles.size; s++) {
												value = value + 1;
												targetMeld.meld.tiles.set(s,
														value);
												targetMeld.cards.get(s).info
														.setValueFor(
																targetMeld.meld,
																value);
											}
											targetMeld.meld.sortTiles();
											targetMeld.meld.addExtras();
											return;
										}
									} else {
										int value = card.info.plainValue;
										targetMeld.meld.addCard(card.info);
										taskRow.onDrop(card);
										if ((value - targetMeld.meld.tiles.size)
												- 1 >= 1) {
											targetMeld.insertCard(card, true,
													false);
											card.toFront();
											for (int s = targetMeld.meld.tiles.size
													- 2; s >= 0; s--) {
												value = value - 1;
												targetMeld.meld.tiles.set(s,
														value);
												targetMeld.cards.get(s).info
														.setValueFor(
																targetMeld.meld,
																value);
											}
											targetMeld.meld.sortTiles();
											targetMeld.meld.addExtras();
											return;
										} else {
											targetMeld.insertCard(card, true,
													true);
											card.toBack();
											targetMeld.cards.insert(0, card);
											targetMeld.cards.removeIndex(
													targetMeld.cards.size - 1);
											targetMeld.meld.tiles
													.insert(0, value);
											targetMeld.meld.tiles
													.removeIndex(
															targetMeld.meld.tiles.size
																	- 1);
											for (int s = 1; s < targetMeld.meld.tiles.size; s++) {
												value = value + 1;
												targetMeld.meld.tiles.set(s,
														value);
												targetMeld.cards.get(s).info
														.setValueFor(
																targetMeld.meld,
																value);
											}
											targetMeld.meld.sortTiles();
											targetMeld.meld.addExtras();
											return;
										}
									}
								} else if (card.info.isWild()) {
									if (targetMeld.overlapsLeft(card)) {
										if (targetMeld.meld.tiles
												.first() == 1) {
											taskRow.onDrop(card);
											int value = targetMeld.meld.tiles
													.peek() + 1;
											card.info.setValueFor(
													targetMeld.meld, value);
											targetMeld.meld.tiles.add(value);
											targetMeld.insertCard(card, false,
													false);
											card.toFront();
										} else {
											taskRow.onDrop(card);
											int value = targetMeld.meld.tiles
													.first() - 1;
											card.info.setValueFor(
													targetMeld.meld, value);
											targetMeld.meld.tiles.add(value);
											targetMeld.insertCard(card, false,
													true);
											card.toBack();
										}
									} else {
										if (targetMeld.meld.tiles
												.peek() == 12) {
											taskRow.onDrop(card);
											int value = targetMeld.meld.tiles
													.first() - 1;
											card.info.setValueFor(
													targetMeld.meld, value);
											targetMeld.meld.tiles.add(value);
											targetMeld.insertCard(card, false,
													true);
											card.toBack();
										} else {
											taskRow.onDrop(card);
											int value = targetMeld.meld.tiles
													.peek() + 1;
											card.info.setValueFor(
													targetMeld.meld, value);
											targetMeld.meld.tiles.add(value);
											targetMeld.insertCard(card, false,
													false);
											card.toFront();
										}
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.extras.clear();
									targetMeld.meld.addExtras();
									return;
								}
							} else if (meldType == Meld.MeldType.Even
									|| meldType == Meld.MeldType.Odd) {
								if (targetMeld.meld.tiles
										.first() == CardInfo.wildScore()) {
									if (targetMeld.overlapsLeft(card)) {
										int value = card.info.plainValue;
										targetMeld.meld.addCard(card.info);
										taskRow.onDrop(card);
										if (targetMeld.meld.tiles.size
												+ value - 1 > 12) {
											targetMeld.insertCard(card, true,
													false);
											card.toFront();
											for (int s = targetMeld.meld.tiles.size
													- 2; s >= 0; s--) {
												value = value - 2;
												targetMeld.meld.tiles.set(s,
														value);
												targetMeld.cards.get(s).info
														.setValueFor(
																targetMeld.meld,
																value);
											}
											targetMeld.meld.sortTiles();
											targetMeld.meld.addExtras();
											return;
										} else {
											targetMeld.insertCard(card, true,
													true);
											card.toBack();
											targetMeld.cards.insert(0, card);
											targetMeld.cards.removeIndex(
													targetMeld.cards.size - 1);
											targetMeld.meld.tiles
													.insert(0, value);
											targetMeld.meld.tiles
													.removeIndex(
															targetMeld.meld.tiles.size
																	- 1);
											for (int s = 1; s < targetMeld.meld.tiles.size; s++) {
												value = value + 2;
												targetMeld.meld.tiles.set(s,
														value);
												targetMeld.cards.get(s).info
														.setValueFor(
																targetMeld.meld,
																value);
											}
											targetMeld.meld.sortTiles();
											targetMeld.meld.addExtras();
											return;
										}
									} else {
										int value = card.info.plainValue;
										targetMeld.meld.addCard(card.info);
										taskRow.onDrop(card);
										if ((value - targetMeld.meld.tiles.size)
												- 1 >= 1) {
											targetMeld.insertCard(card, true,
													false);
											card.toFront();
											for (int s = targetMeld.meld.tiles.size
													- 2; s >= 0; s--) {
												value = value - 2;
												targetMeld.meld.tiles.set(s,
														value);
												targetMeld.cards.get(s).info
														.setValueFor(
																targetMeld.meld,
																value);
											}
											targetMeld.meld.sortTiles();
											targetMeld.meld.addExtras();
											return;
										} else {
											targetMeld.insertCard(card, true,
													true);
											card.toBack();
											targetMeld.cards.insert(0, card);
											targetMeld.cards.removeIndex(
													targetMeld.cards.size - 1);
											targetMeld.meld.tiles
													.insert(0, value);
											targetMeld.meld.tiles
													.removeIndex(
															targetMeld.meld.tiles.size
																	- 1);
											for (int s = 1; s < targetMeld.meld.tiles.size; s++) {
												value = value + 2;
												targetMeld.meld.tiles.set(s,
														value);
												targetMeld.cards.get(s).info
														.setValueFor(
																targetMeld.meld,
																value);
											}
											targetMeld.meld.sortTiles();
											targetMeld.meld.addExtras();
											return;
										}
									}
								} else if (card.info.isWild()) {
									if (targetMeld.overlapsLeft(card)) {
										if (targetMeld.meld.tiles
												.first() == 1) {
											taskRow.onDrop(card);
											int value = targetMeld.meld.tiles
													.peek() + 2;
											card.info.setValueFor(
													targetMeld.meld, value);
											targetMeld.meld.tiles.add(value);
											targetMeld.insertCard(card, false,
													false);
											card.toFront();
										} else {
											taskRow.onDrop(card);
											int value = targetMeld.meld.tiles
													.first() - 2;
											card.info.setValueFor(
													targetMeld.meld, value);
											targetMeld.meld.tiles.add(value);
											targetMeld.insertCard(card, false,
													true);
											card.toBack();
										}
									} else {
										if (targetMeld.meld.tiles
												.peek() == 12) {
											taskRow.onDrop(card);
											int value = targetMeld.meld.tiles
													.first() - 2;
											card.info.setValueFor(
													targetMeld.meld, value);
											targetMeld.meld.tiles.add(value);
											targetMeld.insertCard(card, false,
													true);
											card.toBack();
										} else {
											taskRow.onDrop(card);
											int value = targetMeld.meld.tiles
													.peek() + 2;
											card.info.setValueFor(
													targetMeld.meld, value);
											targetMeld.meld.tiles.add(value);
											targetMeld.insertCard(card, false,
													false);
											card.toFront();
										}
									}
									targetMeld.meld.sortTiles();
									targetMeld.meld.extras.clear();
									targetMeld.meld.addExtras();
									return;
								}
							}

							if (targetMeld.meld.extras
									.contains(card.info.valueFor(targetMeld.meld), true)) {
								placeCardInMeld(targetMeld, card, false);
								targetMeld.meld.addCard(card.info);
								if (targetMeld.meld.isSequenceType()) {
									targetMeld.meld.sortTiles();
									targetMeld.meld.extras.clear();
									targetMeld.meld.addExtras();
								}
								return;
							}
						}
					}
				}
			}

			// ── No fitting place: send the card back ──
			animateCardBack(card, returnPoint);
		} else if (inZone) {
			// ── Meld building (not laid down) ─────────────────────────────────────
			if (taskRow.hand.cards.contains(card, true)) {
				// Cards in an unlocked meld stay draggable so they can be pulled back out. The
				// drop-outside branch removes them.
				card.draggable = true;
				taskRow.onDrop(card);
				TaskCard meldSlot = taskRow.tasks[taskRow.hitSlot(card)];
				Meld.MeldType meldType = meldSlot.meld.type;

				if (meldType == Meld.MeldType.Run) {
					// While the slot is empty or every tile is still wildScore, a wild stays
					// unvalued and is only put at the front or the back. It gets a value once a
					// natural card arrives next to it.
					if (card.info.isWild()) {
						if (meldSlot.overlapsLeft(card)) {
							if (meldSlot.meld.tiles.size > 0) {
								boolean allWild = true;
								for (int tile : meldSlot.meld.tiles) {
									if (tile != CardInfo.wildScore()) {
										allWild = false;
										break;
									}
								}
								if (allWild) {
									meldSlot.meld.tiles
											.add(CardInfo.wildScore());
									meldSlot.insertCard(card, true, true);
									card.toBack();
								} else if (meldSlot.meld.tiles
										.first() == 1) {
									int value = meldSlot.meld.tiles.peek()
											+ 1;
									card.info.setValueFor(meldSlot.meld,
											value);
									meldSlot.meld.tiles.add(value);
									meldSlot.insertCard(card, true, false);
									card.toFront();
								} else {
									int value = meldSlot.meld.tiles.first()
											- 1;
									card.info.setValueFor(meldSlot.meld,
											value);
									meldSlot.meld.tiles.add(value);
									meldSlot.insertCard(card, true, true);
									card.toBack();
								}
							} else {
								meldSlot.meld.tiles.add(CardInfo.wildScore());
								meldSlot.insertCard(card, true, true);
								card.toBack();
							}
						} else {
							if (meldSlot.meld.tiles.size > 0) {
								boolean allWild = true;
								for (int tile : meldSlot.meld.tiles) {
									if (tile != CardInfo.wildScore()) {
										allWild = false;
										break;
									}
								}
								if (allWild) {
									meldSlot.meld.tiles
											.add(CardInfo.wildScore());
									meldSlot.insertCard(card, true, false);
									card.toFront();
								} else if (meldSlot.meld.tiles
										.peek() == 12) {
									int value = meldSlot.meld.tiles.first()
											- 1;
									card.info.setValueFor(meldSlot.meld,
											value);
									meldSlot.meld.tiles.add(value);
									meldSlot.insertCard(card, true, true);
									card.toBack();
								} else {
									int value = meldSlot.meld.tiles.peek()
											+ 1;
									card.info.setValueFor(meldSlot.meld,
											value);
									meldSlot.meld.tiles.add(value);
									meldSlot.insertCard(card, true, false);
									card.toFront();
								}
							} else {
								meldSlot.meld.tiles.add(CardInfo.wildScore());
								meldSlot.insertCard(card, true, false);
								card.toFront();
							}
						}
						meldSlot.meld.sortTiles();
					} else {
						if (meldSlot.meld.tiles.size == 0) {
							meldSlot.meld.addCard(card.info);
							meldSlot.attachCard(card, true);
						} else if (meldSlot.overlapsLeft(card)) {
							// A natural card placed next to an unvalued wild at the left end gives
							// that wild a value beside it: one below when the card is 12,
							// otherwise one above. The value is written into both the wild's
							// plainValue and tile 0, so cards.first() and tile 0 must describe the
							// same card. Example: card 5 makes the wild 6.
							int lowEdge = meldSlot.cards.first().info.plainValue;
							if (lowEdge == CardInfo.wildScore()) {
								if (card.info.plainValue == 12) {
									meldSlot.cards.first().info.plainValue = card.info.plainValue
											- 1;
									meldSlot.meld.tiles.set(0, meldSlot.cards
											.first().info.plainValue);
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
								} else {
									meldSlot.cards.first().info.plainValue = card.info.plainValue
											+ 1;
									meldSlot.meld.tiles.set(0, meldSlot.cards
											.first().info.plainValue);
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
								}
								meldSlot.insertCard(card, true, true);
								sortMeldCards(meldSlot, true);
							} else {
								if (lowEdge == 1) {
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, false);
									sortMeldCards(meldSlot, true);
								} else {
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, true);
									sortMeldCards(meldSlot, true);
								}
							}
						} else {
							// This is the same rule for the right end, using the last card and the
							// last tile index. Example: card 12 makes the wild 11, and card 7
							// makes it 8.
							int highEdge = meldSlot.cards.peek().info.plainValue;
							int end = meldSlot.meld.tiles.size - 1;
							if (highEdge == CardInfo.wildScore()) {
								if (card.info.plainValue == 12) {
									meldSlot.cards.peek().info.plainValue = card.info.plainValue
											- 1;
									meldSlot.meld.tiles.set(end, meldSlot.cards
											.peek().info.plainValue);
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, false);
									sortMeldCards(meldSlot, true);
								} else {
									meldSlot.cards.peek().info.plainValue = card.info.plainValue
											+ 1;
									meldSlot.meld.tiles.set(end, meldSlot.cards
											.peek().info.plainValue);
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, false);
									sortMeldCards(meldSlot, true);
								}
							} else {
								if (highEdge == 1) {
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, false);
									sortMeldCards(meldSlot, true);
								} else {
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, false);
									sortMeldCards(meldSlot, true);
								}
							}
						}
					}
					meldSlot.meld.sortTiles();
				} else if (meldType == Meld.MeldType.Even
						|| meldType == Meld.MeldType.Odd) {
					if (card.info.isWild()) {
						if (meldSlot.overlapsLeft(card)) {
							if (meldSlot.meld.tiles.size > 0) {
								boolean allWild = true;
								for (int tile : meldSlot.meld.tiles) {
									if (tile != CardInfo.wildScore()) {
										allWild = false;
										break;
									}
								}
								if (allWild) {
									meldSlot.meld.tiles.add(CardInfo.wildScore());
									meldSlot.insertCard(card, true, true);
									card.toBack();
								} else if (meldSlot.meld.tiles
										.first() == 1) {
									int value = meldSlot.meld.tiles.peek() + 2;
									card.info.setValueFor(meldSlot.meld, value);
									meldSlot.meld.tiles.add(value);
									meldSlot.insertCard(card, true, false);
									card.toFront();
								} else {
									int value = meldSlot.meld.tiles.first()
											- 2;
									card.info.setValueFor(meldSlot.meld, value);
									meldSlot.meld.tiles.add(value);
									meldSlot.insertCard(card, true, true);
									card.toBack();
								}
							} else {
								meldSlot.meld.tiles.add(CardInfo.wildScore());
								meldSlot.insertCard(card, true, true);
								card.toBack();
							}
						} else {
							if (meldSlot.meld.tiles.size > 0) {
								boolean allWild = true;
								for (int tile : meldSlot.meld.tiles) {
									if (tile != CardInfo.wildScore()) {
										allWild = false;
										break;
									}
								}
								if (allWild) {
									meldSlot.meld.tiles.add(CardInfo.wildScore());
									meldSlot.insertCard(card, true, false);
									card.toFront();
								} else if (meldSlot.meld.tiles
										.peek() == 12) {
									int value = meldSlot.meld.tiles.first() - 2;
									card.info.setValueFor(meldSlot.meld, value);
									meldSlot.meld.tiles.add(value);
									meldSlot.insertCard(card, true, true);
									card.toBack();
								} else {
									int value = meldSlot.meld.tiles.peek() + 2;
									card.info.setValueFor(meldSlot.meld, value);
									meldSlot.meld.tiles.add(value);
									meldSlot.insertCard(card, true, false);
									card.toFront();
								}
							} else {
								meldSlot.meld.tiles.add(CardInfo.wildScore());
								meldSlot.insertCard(card, true, false);
								card.toFront();
							}
						}
						meldSlot.meld.sortTiles();
					} else {
						if (meldSlot.meld.tiles.size == 0) {
							meldSlot.meld.addCard(card.info);
							meldSlot.attachCard(card, true);
						} else if (meldSlot.overlapsLeft(card)) {
							int lowEdge = meldSlot.cards.first().info.plainValue;
							if (lowEdge == CardInfo.wildScore()) {
								// Even and Odd use a step of 2 here. Card 12 makes the wild 10,
								// and card 5 makes it 7.
								if (card.info.plainValue == 12) {
									meldSlot.cards.first().info.plainValue = card.info.plainValue
											- 2;
									meldSlot.meld.tiles.set(0, meldSlot.cards
											.first().info.plainValue);
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
								} else {
									meldSlot.cards.first().info.plainValue = card.info.plainValue
											+ 2;
									meldSlot.meld.tiles.set(0, meldSlot.cards
											.first().info.plainValue);
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
								}
								meldSlot.insertCard(card, true, true);
								sortMeldCards(meldSlot, true);
							} else {
								if (lowEdge == 1) {
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, false);
									sortMeldCards(meldSlot, true);
								} else {
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, true);
									sortMeldCards(meldSlot, true);
								}
							}
						} else {
							int highEdge = meldSlot.cards.peek().info.plainValue;
							int end = meldSlot.meld.tiles.size - 1;
							if (highEdge == CardInfo.wildScore()) {
								if (card.info.plainValue == 12) {
									meldSlot.cards.peek().info.plainValue = card.info.plainValue
											- 2;
									meldSlot.meld.tiles.set(end, meldSlot.cards
											.peek().info.plainValue);
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, false);
									sortMeldCards(meldSlot, true);
								} else {
									meldSlot.cards.peek().info.plainValue = card.info.plainValue
											+ 2;
									meldSlot.meld.tiles.set(end, meldSlot.cards
											.peek().info.plainValue);
									meldSlot.meld.addCard(card.info);
									meldSlot.meld.sortTiles();
									meldSlot.insertCard(card, true, false);
									sortMeldCards(meldSlot, true);
								}
							} else {
								meldSlot.meld.addCard(card.info);
								meldSlot.meld.sortTiles();
								meldSlot.insertCard(card, true, false);
								sortMeldCards(meldSlot, true);
							}
						}
					}
					meldSlot.meld.sortTiles();
				} else {
					// In Set and Color melds, a wild copies the first tile's value so all tiles
					// match. Dropped into an empty slot, it keeps its own value.
					if (meldSlot.meld.tiles.size > 0
							&& card.info.isWild()) {
						card.info.setValueFor(meldSlot.meld,
								meldSlot.meld.tiles.first());
					}
					meldSlot.meld.addCard(card.info);
					// A card whose value is at least the last tile after the add goes to the back.
					// Otherwise the slot runs slideOut.
					if (card.info
							.valueFor(meldSlot.meld) >= meldSlot.meld.tiles
									.peek()) {
						meldSlot.insertCard(card, true, false);
						card.toFront();
					} else {
						meldSlot.slideOut(true);
					}
					// The card becomes draggable again only after 0.2 s, so it cannot be picked up
					// while moving.
					ActorUtils.addRunAction(card, 0.2f,
							() -> card.draggable = true);
				}

				// ── Update completion status and button states ─────────────────────
				meldSlot.setDone(meldSlot.meld.validate());
				// Completion is recomputed by validate on every drop, and both buttons follow from
				// it.
				updatePanelButtons();
			} else {
				// ── Card is not in the hand — send it back ────────────────────────
				animateCardBack(card, returnPoint);
			}
		} else if (!taskRow.hand.cards.contains(card, true)) {
			// ── Card dropped outside the zone: take it out of its meld into the hand
			if (taskRow.meldCount == 2) {
				// A two-meld phase uses slots 1 and 2, and a one-meld phase uses slot 0 only, matching
				// updatePanelButtons. removeTile looks up the card's value within this meld, so it
				// must run while the card still carries that value.
				for (int i = 1; i <= 2; ++i) {
					TaskCard meldSlot = taskRow.tasks[i];
					if (meldSlot.cards.contains(card, true)) {
						meldSlot.rejectCard(card);
						meldSlot.meld.removeTile(card.info.valueFor(meldSlot.meld));
						meldSlot.setDone(meldSlot.meld.validate());
						meldSlot.slideOut(true);
						break;
					}
				}
			} else {
				TaskCard meldSlot = taskRow.tasks[0];
				if (meldSlot.cards.contains(card, true)) {
					meldSlot.rejectCard(card);
					meldSlot.meld.removeTile(card.info.valueFor(meldSlot.meld));
					meldSlot.setDone(meldSlot.meld.validate());
					meldSlot.slideOut(true);
				}
			}
			updatePanelButtons();
			// The card goes back to the hand at the label size, even when no slot held it. It
			// becomes draggable again only after the 0.2 s flight.
			addCard(card);
			card.setSize(Card.backWidth, Card.backHeight);
			card.moveToThen(taskRow.hand.layout, 0.2f, () -> {
				taskRow.hand.relayout();
				sortPlayerHand();
				card.draggable = true;
			});
		} else {
			// ── Return card to origin ─────────────────────────────────────────────
			animateCardBack(card, returnPoint);
		}
	}

	/**
	 * For the main seat: sets the draw flag and shows the deck buttons
	 * if the discard pile has a top card, otherwise shows both deck buttons.
	 *
	 * @param turn the seat whose turn it is
	 */
	public void enableDraw(int turn) {
		// Only seat 0 is handled. The flag is set and persisted before the pile is checked, so
		// drawFromDeck works whichever panel is shown. The second argument to
		// setDeckButtonsVisible is false when the top card is a skip.
		if (turn != 0)
			return;
		saveBocBaiEnabled(true);
		Card topCard = CardBoard.instance.pile(false).peek();
		if (topCard != null) {
			GamePlayScreen.instance.setDeckButtonsVisible(true, !topCard.info.isSkip());
		} else {
			GamePlayScreen.instance.setDeckButtonsVisible(true);
		}
	}

	/**
	 * For the main seat with the draw flag set: shows the deck buttons
	 * if the discard pile has a top card, otherwise shows both deck buttons.
	 *
	 * @param turn the seat whose turn it is
	 */
	public void refreshOnSkipTurn(int turn) {
		// This shows the same display as enableDraw, but the flag is only read, not set.
		if (turn != 0)
			return;
		if (bocBaiEnabled) {
			Card topCard = CardBoard.instance.pile(false).peek();
			if (topCard != null) {
				GamePlayScreen.instance.setDeckButtonsVisible(true, !topCard.info.isSkip());
			} else {
				GamePlayScreen.instance.setDeckButtonsVisible(true);
			}
		}
	}

	/**
	 * For the main seat with the draw flag set: shows the deck buttons
	 * if the discard pile has a top card, otherwise shows both deck buttons.
	 *
	 * @param turn the seat whose turn it is
	 */
	public void refreshOnResume(int turn) {
		// This is the same as refreshOnSkipTurn.
		if (turn != 0)
			return;
		if (bocBaiEnabled) {
			Card topCard = CardBoard.instance.pile(false).peek();
			if (topCard != null) {
				GamePlayScreen.instance.setDeckButtonsVisible(true, !topCard.info.isSkip());
			} else {
				GamePlayScreen.instance.setDeckButtonsVisible(true);
			}
		}
	}

	/**
	 * Returns a card to the hand and re-lays out.
	 *
	 * @param card the card to return
	 */
	public final void returnCardToHand(Card card) {
		addCard(card);
		ActorUtils.setSizeCentered(card, Card.backWidth, Card.backHeight);
		taskRow.hand.relayout();
	}

	/**
	 * Switches the hand between sorting by value and by colour, and re-sorts it.
	 */
	public void toggleSortOrder() {
		// The order flips only when a sort actually runs, so a blocked toggle leaves sortByValue
		// unchanged.
		if (!CardBoard.instance.busy)
			return;
		Array<Card> hand = taskRow.hand.cards;
		if (hand.size <= 1)
			return;
		sortByValue = !sortByValue;
		sortCards(hand, sortByValue);
	}

	/**
	 * Clears all meld slots by flying every placed card back to the hand.
	 * Disables both buttons afterwards.
	 */
	public void clearAllMelds() {
		// Each card flies back with its own callback that captures the card, so clearing
		// meld.cards right after scheduling does not affect the return. The done state and meld
		// are reset at once, before any card arrives.
		for (TaskCard meld : taskRow.tasks) {
			for (Card card : meld.cards) {
				card.info.resolveWild();
				card.toFront();
				card.moveToThen(taskRow.hand.layout, 0.2f, () -> {
					returnCardToHand(card);
					card.draggable = true;
				});
			}
			meld.cards.clear();
			meld.setDone(false);
			meld.meld.reset();
		}
		applyButtonStates(false);
	}

	/**
	 * Moves {@code card} back to {@code returnPoint}, sets it draggable again,
	 * and brings every card in the hand to the front.
	 *
	 * @param card        the card to animate back
	 * @param returnPoint the original slot position
	 */
	public final void animateCardBack(Card card, Vector2 returnPoint) {
		// Every card in the hand is brought to the front, not just the one returned.
		card.moveToThen(returnPoint, 0.2f, () -> {
			card.draggable = true;
			for (Card c : taskRow.hand.cards) {
				c.toFront();
			}
		});
	}

	/**
	 * Checks whether all melds are complete; if so lays them down and
	 * triggers CompleteTaskScreen.
	 */
	public void confirmMelds() {
		// This runs only on the own turn and with the flag off. A two-meld phase needs every slot from index
		// 1 up complete; a one-meld phase needs only slot 0.
		if (GameController.instance.turn != 0) return;

		if (bocBaiEnabled) {
			return;
		}

		if (taskRow.meldCount == 2) {
			for (int i = 1; i < taskRow.tasks.length; i++) {
				if (!taskRow.tasks[i].meld.complete)
					return;
			}
		} else {
			if (!taskRow.tasks[0].meld.complete)
				return;
		}

		// Setting laidDown switches playCard to extending melds. The meld cards are frozen, and
		// addExtras fills the extras that later drops are checked against.
		taskRow.laidDown = true;
		applyButtonStates(false);

		if (taskRow.meldCount == 2) {
			for (int i = 1; i <= 2; ++i) {
				TaskCard meld = taskRow.tasks[i];
				for (Card card : meld.cards)
					card.draggable = false;
				meld.meld.addExtras();
			}
		} else {
			TaskCard meld = taskRow.tasks[0];
			for (Card card : meld.cards)
				card.draggable = false;
			meld.meld.addExtras();
		}

		SoundManager.playSmile();
		CompleteTaskScreen.show();
	}

	/**
	 * Takes the top card off the pile and returns it. Returns null if the
	 * pile is empty.
	 *
	 * @param fromDeck true to take from the deck, false from the discard pile
	 * @return the top card, or null if the pile is empty
	 */
	public final Card takeTopCard(boolean fromDeck) {
		// An empty pile gives null and removes nothing. A card from the deck is turned face up
		// before it leaves the pile.
		if (CardBoard.instance.pile(fromDeck).size == 0)
			return null;
		Card card = CardBoard.instance.pile(fromDeck).peek();
		if (fromDeck)
			card.turnFaceUp();
		CardBoard.instance.removeFromPile(card, fromDeck);
		return card;
	}

	/**
	 * Tries to play the card from the hand: a skip card dropped on an
	 * opponent seat, or any card dropped on the discard spot.
	 *
	 * Returns true if the play was accepted.
	 */
	public boolean tryDiscard(Card card) {
		// A play is accepted only on the own turn and with the flag off.
		if (GameController.instance.turn != 0) return false;
		if (bocBaiEnabled) return false;

		// ── First: check if dropped on an opponent seat ──
		if (findSkipTarget(card)) {
			// The skip check runs before the discard-spot check, so a skip card near an opponent's
			// avatar goes to that seat. The hint is shown after the 0.2 s flight, for the seat
			// that findSkipTarget stored in skipTarget.
			card.draggable = false;
			card.clearActions();
			taskRow.onDrop(card);
			CardBoard.instance.addToPile(card, false);
			card.moveTo(CardBoard.discardPosition, 0.2f);

			ActorUtils.addRunAction(card, 0.2f, () ->
					GameController.instance.showSkipHint(
							GameController.getPanel(skipTarget), card));
			onSkip();
			return true;
		}

		// ── Then: check whether it was dropped on the discard spot ──
		boolean onDiscardSpot =
				Math.abs(card.getX(Align.center) - CardBoard.discardPosition.x) <= 100.0F &&
				Math.abs(card.getY(Align.center) - CardBoard.discardPosition.y) <= 100.0F;

		// The card counts as dropped on the discard spot when its center is within 100 units of
		// CardBoard.discardPosition on both axes, which makes a square rather than a circle. For example,
		// 80 across and 30 down is inside, while 101 on either axis is outside. The turn passes
		// after the 0.2 s flight unless checkSkip reports the card as a skip.
		if (onDiscardSpot) {
			card.draggable = false;
			card.clearActions();
			taskRow.onDrop(card);
			CardBoard.instance.addToPile(card, false);
			card.moveToThen(CardBoard.discardPosition, 0.2f, () -> {
				if (!GameController.instance.checkSkip(card))
					GameController.instance.nextTurn();
			});
			onSkip();
		}

		return onDiscardSpot;
	}

	/**
	 * If the card is a skip card and it's over an opponent seat, hides the
	 * skip indicators on all opponent seats and records which seat was matched.
	 *
	 * @return true if a matching seat was found
	 */
	public final boolean findSkipTarget(Card card) {
		// Only skip cards can target a seat.
		if (!card.info.isSkip())
			return false;
		for (int i = 1; i < BetSettings.playerCount; i++) {
			ActionPanel seat = GameController.getPanel(i);
			// This is the same 100-unit square test as the discard spot, applied to each
			// opponent's avatar. Seats are checked in index order and the first one in range wins.
			// All opponents' skip hints are hidden before skipTarget is set.
			boolean nearX = Math.abs(card.getX(Align.center) - seat.seatView.avatar.getX(Align.center)) <= 100.0F;
			boolean nearY = Math.abs(card.getY(Align.center) - seat.seatView.avatar.getY(Align.center)) <= 100.0F;
			if (!nearX || !nearY)
				continue;
			for (int j = 1; j < BetSettings.playerCount; j++) {
				GameController.getPanel(j).setSkipVisible(false);
			}
			skipTarget = i;
			return true;
		}
		return false;
	}
}
