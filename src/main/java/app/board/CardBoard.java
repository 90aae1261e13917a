/*
 * Builds and owns every card, keeping a draw pile and a discard pile in which the last element is
 * the top, and runs the timed dealing and flip animations. The constructor fills the deck and the
 * id map; dealCards then hands cards out seat by seat, flips one card onto the discard pile and
 * finally sets busy, which the drag listener requires before it accepts touches. resetBoard pulls
 * cards back from the discard pile, hands and tasks when the deck is short, and shuffles. The
 * static instance and the two pile positions are set by the constructor and read by other classes.
 */
package app.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import app.cards.CardInfo;
import app.cards.SaveState;
import app.core.ActorUtils;
import app.core.GameStage;
import app.core.SoundManager;
import app.GameController;
import app.lobby.BetSettings;

public class CardBoard extends Group {

	public Array<Card> deck, discard;
	/**
	 * Keys are the card id plus its copy label, so copy 1 of a value-5 card of a given kind is
	 * that kind's name followed by "_5_1".
	 */
	public HashMap<String, Card> cardsById;

	/**
	 * Holds each id once, without the copy label; because it is static, the contains checks keep a
	 * second board from adding duplicates.
	 */
	public static Array<String> allIds = new Array<>();
	public static CardBoard instance;

	public static Vector2 deckPosition, discardPosition;
	/**
	 * Stays false until dealing finishes, and resetBoard clears it again.
	 */
	public boolean busy;

	public static int handSize = 10;

	public CardBoard() {
		cardsById = new HashMap<>();
		deck = new Array<>();
		discard = new Array<>();

		instance = this;
		// BocBaiGameScreen.instance and its board must already exist.
		deckPosition = new Vector2(GameStage.screenWidth / 2 + 85, BocBaiGameScreen.instance.seatView.bodyBox.getY(Align.center));
		discardPosition = new Vector2(GameStage.screenWidth / 2 - 85, deckPosition.y);

		for (int i = 0; i < CardInfo.CardKind.values().length; i++) {
			CardInfo.CardKind kind = CardInfo.CardKind.values()[i];
			String kindName = kind.name();

			// The first four kinds each get values 1 to 12 in two copies, which is 96 cards; every
			// later kind gets 8 copies if Wild and 4 otherwise, all valued by scoreOf.
			if (i <= 3) {
				for (int j = 1; j <= 12; j++) {

					String suffix = "_" + j;
					String cardId = kind.name() + suffix;

					for (int k = 0; k < 2; k++) {
						createCard(k, cardId, j, kind);
					}
					if (!allIds.contains(cardId, false)) allIds.add(cardId);
				}
			} else {
				for (int j = 0; j < (kind == CardInfo.CardKind.Wild ? 8 : 4); j++) {
					createCard(j, kindName, CardInfo.scoreOf(kind), kind);
				}
				if (!allIds.contains(kindName, false)) allIds.add(kindName);
			}
		}
	}

	public void addToPile(Card card, boolean draw) {
		pile(draw).add(card);
	}

	public void removeFromPile(Card card, boolean draw) {
		pile(draw).removeValue(card, true);
	}

	public void resetBoard() {
		// 108 is treated as the full set. Below it, cards are gathered from discard and from every
		// screen's hand and tasks, then reset face-down. Otherwise the deck is only shuffled.
		if (deck.size < 108) {
			transferAll(discard);

			for (int i = 0; i < BetSettings.maxPlayers; i++) {
				if (GameController.getPanel(i).taskRow.hand.cards.size > 0)
					transferAll(GameController.getPanel(i).taskRow.hand.cards);
				for (TaskCard group : GameController.getPanel(i).taskRow.tasks)
					transferAll(group.cards);
			}

			for (Card card : deck) {
				ActorUtils.setScaleCentered(card, 1);
				card.resetSize();
				card.setCenter(deckPosition.x, deckPosition.y);
				card.info.resolveWild();
				card.clearActions();
				card.setRotation(0);
				card.draggable = false;
			}
		}

		// Both branches shuffle, so a full deck is reordered without being reset.
		deck.shuffle();
		busy = false;
	}

	public final void transferAll(Array<Card> container) {
		// Returning early on an empty container skips both the add and the clear.
		if (container.size == 0) return;
		deck.addAll(container);
		container.clear();
	}

	public final void createCard(int copy, String cardId, int value, CardInfo.CardKind kind) {
		Card card = new Card(value, kind.ordinal(), cardId, deckPosition.x, deckPosition.y, this);
		card.info.label = "_" + copy;
		cardsById.put(cardId + card.info.label, card);

		card.resetSize();
		deck.add(card);
	}

	public Array<Card> pile(boolean draw) {
		return draw ? deck : discard;
	}

	// returns the oldest discarded card to the bottom of the deck once the discard pile holds three
	public void recycleOldestDiscard() {
		if (pile(false).size < 3) return;
		Card card = pile(false).first();

		card.resetSize();
		card.setCenter(deckPosition.x, deckPosition.y);
		card.toBack();

		removeFromPile(card, false);
		addToPile(card, true);

		deck.insert(0, card);
		deck.removeIndex(deck.size - 1);
	}

	public void dealCards(final Runnable callback) {

		// Indexed by seat and never filled here, so each card is taken from the top of the deck.
		Array<Card>[] dealt = new Array[BetSettings.playerCount];

		int screenIndex = GameController.instance.turn;
		float slideDuration = 0.4f;
		// With 4 players this gives 10 × 0.4 × 4 × 0.1 × 2.5 + 0.3 = 4.3 seconds.
		float waitDuration = ((handSize * slideDuration) * BetSettings.playerCount * 0.1f) * 2.5f + 0.3F;

		// Seats are served in turn order starting from the current turn and wrapping by the modulo
		// at the end of the loop, so each seat gets handSize cards.
		for (int j, i = 0; i < BetSettings.playerCount * handSize; i++) {
			final ActionPanel screen = GameController.getPanel(screenIndex);
			Card card = deck.peek();

			if (dealt[screenIndex] != null && dealt[screenIndex].size > 0) {
				card = dealt[screenIndex].first();
				dealt[screenIndex].removeValue(card, true);
			}

			card.setOrigin(Align.center);
			removeFromPile(card, true);
			screen.taskRow.hand.addCard(card, screenIndex, waitDuration);

			// Because i stays below handSize × playerCount, the modulo changes nothing. j is the
			// 1-based count of cards this seat has received, so with 4 players i = 9 gives 3.
			j = i % (handSize * BetSettings.playerCount) / BetSettings.playerCount + 1;
			float flipTime = 0.2F;
			float spinTime = 0.5F;

			final int count = j;
			final Card dealtCard = card;

			RunnableAction run = Actions.run(() -> {
				SoundManager.playCard();
				dealtCard.toFront();
				screen.setCount(count);
			});

			RotateByAction rot = Actions.rotateBy(360, spinTime);
			Action extra = Actions.delay(flipTime, rot);
			// Seat 0's cards slide to its hand. Every other seat's cards spin, fly to the deck
			// image and shrink to nothing.
			Action action = screenIndex == 0
					? Actions.moveToAligned(screen.taskRow.handX(), screen.taskRow.handY(), Align.center, slideDuration, Interpolation.linear)
					: Actions.parallel(extra,
							Actions.moveToAligned(screen.seatView.bodyBox.getX(Align.center), screen.seatView.bodyBox.getY(Align.center), Align.center, slideDuration, Interpolation.linear),
							Actions.scaleTo(0f, 0f, spinTime));

			// The 0.1 s stagger per card index means the last card of a 4-player deal starts after
			// 3.9 s.
			card.addAction(Actions.delay(i * 0.1F, Actions.parallel(run, action)));
			screenIndex += 1;
			screenIndex %= BetSettings.playerCount;
		}

		// The sort sound plays at waitDuration + 0.5 s and the discard flip is scheduled 1 s
		// later, so it follows the last dealt card.
		BocBaiGameScreen.instance.addAction(Actions.sequence(
				Actions.delay(waitDuration + 0.5f,
						Actions.run(SoundManager::playSortCard)),
				Actions.delay(1f,
						Actions.run(() -> {
							BocBaiGameScreen.instance.sortAndRefresh();
							Card card = deck.peek();
							card.toFront();
							addToPile(card, false);
							removeFromPile(card, true);
							card.addAction(Actions.sequence(Actions.delay(0.5f),
									card.moveToAction(discardPosition, 0.3f),
									card.flipOutAction(0.2f),
									Actions.run(() -> {
										card.turnFaceUp();
										SoundManager.playCardFlip();
									}),
									card.flipInAction(0.2f),
									Actions.run(() -> {
										// busy is set only after the callback has run, so the
										// callback still sees busy false.
										callback.run();
										busy = true;
										if (BetSettings.mode == BetSettings.PlayMode.Offline) {
											for (int i = 0; i < BetSettings.playerCount; i++) {
												SaveState.saveTask(GameController.getPanel(i));
											}
											GameController.setResume(true);
										}
									})));
						}))));
	}

	/**
	 * The card is removed only from the deck, so one that sits in the discard pile, a hand or a
	 * task stays listed there.
	 */
	public Card takeCard(String id) {
		Card card = cardsById.get(id);
		deck.removeValue(card, true);
		return card;
	}

	/**
	 * Runs the same move-and-flip as the end of dealing, with no delay and no callback.
	 */
	public void playTop() {
		Card card = deck.peek();
		card.toFront();
		addToPile(card, false);
		removeFromPile(card, true);
		card.addAction(Actions.sequence(
				card.moveToAction(discardPosition, 0.3f),
				card.flipOutAction(0.2f),
				Actions.run(() -> {
					card.turnFaceUp();
					SoundManager.playCardFlip();
				}),
				card.flipInAction(0.2f)));
	}
}
