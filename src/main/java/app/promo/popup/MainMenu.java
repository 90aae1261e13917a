/*
 * Builds the start menu: an animated logo and card fan, buttons for the offline game, online,
 * settings, rating, more games, daily gift, lucky spin and free coins, and a profile box and money
 * box along the top. The static instance lets other screens refresh the avatar, name, money and
 * lucky spin pulse without holding a reference. Each of the gift, spin and free coin buttons is
 * paired with a particle pulse, and the pulse's active flag decides whether updatePulse wiggles
 * the button. The free coin pulse follows a never-ending per-frame check of whether a video is
 * available.
 */
package app.promo.popup;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.GameController;
import app.asset.DailyGiftClock;
import app.board.Card;
import app.board.CardBoard;
import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.Dialog;
import app.core.ParticleActor;
import app.core.WidgetFactory;
import app.core2.GameConfig;
import app.core2.PlayerData;
import app.core2.RewardEffects;
import app.lobby.BetSettings;
import app.lobby.OfflineScreen;
import app.popup.task.ResumeDialog;
import app.ui.AdPrompts;
import app.ui.ComingSoonDialog;
import app.ui.SettingScreen;
import app.core.Platform;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.Color;

public class MainMenu extends Dialog {
	/**
	 * Set in the constructor before the profile and money boxes are built, because their setup
	 * calls the static update methods that read it.
	 */
	public static MainMenu instance;

	public Label nameLabel;
	public Label moneyLabel;
	public Image avatarImage;

	public Image dailyGiftButton;
	public ParticleActor luckySpinPulse;
	public ParticleActor dailyGiftPulse;
	public Image luckySpinButton;
	public Image freeCoinButton;
	public ParticleActor freeCoinPulse;

	/**
	 * The angle each card starts from; every cycle turns a card down to its own final angle, which
	 * is based on cardStartRotation.
	 */
	public static float cardRotation = 80f;
	public static float cardRotationStep = 22f;
	public static int cardWidth = 83;
	public static int cardHeight = 120;

	/**
	 * Computed once at class load as 80 - 20 = 60. Changing cardRotation later does not change it.
	 */
	public static float cardStartRotation = cardRotation - 20;

	public static void updateAvatar() {
		// Any exception, including a NullPointerException when no menu exists yet, is caught and
		// ignored, so callers may invoke these methods at any time.
		try {
			ActorUtils.placeNamedImageWithSize(instance.avatarImage, PlayerData.avatar, 35, 35);
		} catch (Exception e) {
		}
	}

	public static void updateMoneyLabel() {
		try {
			ActorUtils.setLabelTextNoWrap(instance.moneyLabel, PlayerData.getMoneyText());
		} catch (Exception e) {
		}
	}

	public static void updateNameLabel() {
		try {
			ActorUtils.setLabelTextNoWrap(instance.nameLabel, PlayerData.name);
		} catch (Exception e) {
		}
	}

	public MainMenu() {
		super("bgStart");

		instance = this;

		Actor ringCards = WidgetFactory.createImageFromNameAuto("listCard", width / 2, height / 2 + 340, Align.center, content);
		ringCards.setOrigin(Align.center);
		// Animation
		ringCards.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 1), Actions.scaleBy(-0.05f, -0.05f, 1))));

		Image logo = WidgetFactory.createImageFromNameAuto("logo", width / 2 + 30, ringCards.getY(Align.bottom) + 40, Align.center, content);

		ParticleActor logoParticle = new ParticleActor(ParticleActor.starEffect, logo, 1, true, true, content);
		// In each 2-second cycle the star effect jumps once to a random spot around the logo while
		// the logo bobs 10 up and back down.
		logo.addAction(Actions.forever(Actions.parallel(Actions.run(() -> logoParticle.placeEffect(logo.getX(Align.center) + ActorUtils.randomFloat(-200, 200),
				logo.getY(Align.center) + ActorUtils.randomFloat(-50, 150))),
				Actions.sequence(Actions.moveBy(0, 10, 1), Actions.moveBy(0, -10, 1)))));

		Actor offline = WidgetFactory.createImageFromNameAuto("btOffline", width / 2 + 30, height / 2 + 25, Align.top, content);
		ActionUtils.addPopWithAction(offline, () -> {
			// A saved game is offered for resume first; otherwise the offline game starts, going
			// through the out-of-money prompt when the current bet is not affordable, and both of
			// that prompt's callbacks start it too.
			if (GameController.isResume) {
				ResumeDialog.show();
			} else {

				if (BetSettings.canAfford(BetSettings.currentBet())) {
					OfflineScreen.startOffline();
				} else {
					AdPrompts.showOutOfMoney(() -> OfflineScreen.startOffline(), () -> OfflineScreen.startOffline());
				}
			}
		});
		createCards(offline.getX(Align.left) + 20, offline.getY(Align.center) + 15);

		Actor online = WidgetFactory.createImageFromNameAuto("btOnline", width / 2 + 10, offline.getY(Align.bottom) - 35, Align.top, content);
		ActionUtils.addPopWithAction(online, () -> ComingSoonDialog.show());

		Actor paper = WidgetFactory.createImageFromNameAuto("paper", online.getX(Align.left) - 10, online.getY(Align.center), Align.left, content);
		ActorUtils.setScaleCentered(paper, 1.2f);
		paper.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 1), Actions.scaleBy(-0.1f, -0.1f, 1))));
		// A dark copy of the cup, 30% opaque and 20 further left and down, rocks in step with the
		// front cup as its shadow.
		Actor shadow = WidgetFactory.createImageFromNameAuto("cup", online.getX(Align.left) - 20, online.getY(Align.center) - 20, Align.left, content);
		shadow.setColor(0, 0, 0, 0.3f);
		ActorUtils.setScaleCentered(shadow, 1.2f);
		shadow.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(10, 1), Actions.rotateBy(-10, 1))));

		Actor front = WidgetFactory.createImageFromNameAuto("cup", paper.getX(Align.center), paper.getY(Align.center), Align.center, content);
		ActorUtils.setScaleCentered(front, 1.2f);
		front.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(10, 1), Actions.rotateBy(-10, 1))));

		Actor setting = WidgetFactory.createImageFromNameAuto("btSetting", width - 10, height - 10, Align.topRight, content);
		ActionUtils.addPopWithAction(setting, () -> SettingScreen.show(false));

		dailyGiftButton = WidgetFactory.createImageFromNameAuto("btDailyGift", setting.getX(Align.right), setting.getY(Align.bottom) - 20, Align.topRight,
				content);
		ActionUtils.addPopWithAction(dailyGiftButton, () -> DailyGiftPopup.open());
		dailyGiftButton.setOrigin(Align.center);

		dailyGiftPulse = new ParticleActor(ParticleActor.victory2Effect, dailyGiftButton, 0.7f, true, false, content);
		dailyGiftPulse.setZIndex(2);
		updateDailyGiftPulse();

		Actor rate = WidgetFactory.createImageFromNameAuto("btRate", 20, 120, Align.bottomLeft, content);
		ActionUtils.addPopWithAction(rate, () -> Platform.instance.rateApp());

		Actor moreGame = WidgetFactory.createImageFromNameAuto("btMoreGame", rate.getX(Align.right) + 20, rate.getY(Align.center), Align.left, content);
		ActionUtils.addPopWithAction(moreGame, () -> MoreGamePopup.show());

		Actor top100Button = WidgetFactory.createImageFromNameAuto("btLb", width - 20, rate.getY(Align.bottom), Align.bottomRight, content);
		ActionUtils.addPopWithAction(top100Button, () -> Top100Popup.show());
		// Hidden but still placed: the lucky spin button is created at its position, and the free
		// coin button lines up with it.
		top100Button.setVisible(false);

		luckySpinButton = WidgetFactory.createImageFromNameAtActor("btLuckySpin", top100Button, content);
		ActionUtils.addPopWithAction(luckySpinButton, () -> LuckySpinScreen.show());
		luckySpinButton.setOrigin(Align.center);

		luckySpinPulse = new ParticleActor(ParticleActor.victory2Effect, luckySpinButton, 0.7f, true, false, content);
		luckySpinPulse.setZIndex(2);
		// Restoring expired spin turns first lets the pulse below reflect them.
		LuckySpinScreen.expireSpinTime();
		updateLuckySpinPulse();

		freeCoinButton = WidgetFactory.createImageFromNameAuto("btFreeCoin", luckySpinButton.getX(Align.left) - 35, top100Button.getY(Align.center), Align.right,
				content);
		ActionUtils.addPopWithAction(freeCoinButton, () -> {
			// With no video ready the tap does nothing, and coins are granted only when the video
			// reports success.
			if (!Platform.instance.isRewardedVideoReady()) {
				return;
			}
			Platform.instance.showRewardedVideo(succeeded -> {
				if (!succeeded) {
					return;
				}
				RewardEffects.RewardPopup.show(GameConfig.freeCoin, true);
			});
		});

		freeCoinPulse = new ParticleActor(ParticleActor.victory2Effect, freeCoinButton, 0.7f, true, false, content);
		freeCoinPulse.setZIndex(2);
		// Pulses the free coin button only while a rewarded video is available
		content.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if (Platform.instance.isRewardedVideoReady()) {
					if (!freeCoinPulse.active) {
						setFreeCoinPulse(true);
					}
				} else {
					if (freeCoinPulse.active) {
						setFreeCoinPulse(false);
					}
				}
				return false;
			}
		});

		Actor boxRed = createRedBox(10, setting.getY(Align.center), Align.left);
		ActionUtils.runOnTap(boxRed, () -> InfoPopup.show());

		createMoneyBox(boxRed.getX(Align.right) + 30, boxRed.getY(Align.center), Align.left);
	}

	public final void fillCard(Array<String> pool, Image card) {
		if (pool.size == 0) { // Refill when the pool runs out.
			pool.addAll(CardBoard.allIds);
			pool.shuffle();
		}
		// Takes a random position and removes its id by equality, so with distinct ids a face does
		// not come back until the pool is refilled.
		int ranId = ActorUtils.randomInt(0, pool.size - 1);
		String id = pool.get(ranId);
		pool.removeValue(id, false);
		ActorUtils.placeNamedImageWithSize(card, id, cardWidth, cardHeight);
		// Each new face also restarts at cardRotation before the next cycle turns it.
		ActorUtils.setRotationAligned(card, cardRotation, Align.bottom);
	}

	public static void show() {
		new MainMenu();
		Platform.instance.logEvent("Menu");
	}

	public final Actor createMoneyBox(float x, float y, int align) {
		Actor box = WidgetFactory.createScaledImage("boxMoney", x, y, align, 1f, 1f, content);

		// Right-aligned 5 in from the box's right edge, with 53 of the width left free on the
		// left; updateMoneyLabel fills in the text and needs instance to be set.
		moneyLabel = WidgetFactory.createLabel("", Color.WHITE, 1f,
				box.getX(Align.right) - 5, box.getY(Align.center) + 1, Align.right,
				box.getWidth() - 53,
				box.getHeight(),
				content);
		updateMoneyLabel();
		return box;
	}

	public final Image createCard(Array<String> pool, float x, float y, int index, boolean isFront) {
		// Only front cards draw faces; back cards are 30% black shadows, so a null pool is fine
		// for them.
		Image card = WidgetFactory.createImageFromName(Card.backName, x, y, Align.center, cardWidth, cardHeight, content);
		if (isFront) {
			card.getColor().a = 0;
			fillCard(pool, card);
		} else {
			card.setColor(0, 0, 0, 0.3f);
			ActorUtils.setRotationAligned(card, cardRotation, Align.bottom);
		}

		// The index spreads the cards apart: index 0 to 3 give 60, 38, 16 and -6. Front cards get
		// a new face each cycle, while back cards are reset to cardRotation.
		card.addAction(Actions.forever(Actions.sequence(
				Actions.parallel(isFront ? Actions.fadeIn(0.5f) : Actions.color(card.getColor(), 0.5f), Actions.rotateTo(cardStartRotation - index * cardRotationStep, 1.5f)),
				Actions.delay(2f, Actions.fadeOut(0.5f)),
				Actions.delay(0.2f, Actions.run(() -> {
					if (isFront) {
						fillCard(pool, card);
					} else {
						card.setRotation(cardRotation);
					}
				})))));
		return card;
	}

	public final void updatePulse(Actor target, ParticleActor pulse) {
		// Always clears the target's actions and resets its rotation, so turning a pulse off stops
		// the wiggle. When active: six wiggles of 10 degrees at 0.2 s each (1.2 s), then a 1 s
		// pause, forever.
		target.clearActions();
		target.setRotation(0);
		if (pulse.active) {
			target.addAction(Actions.forever(Actions.sequence(Actions.repeat(6, Actions.sequence(Actions.rotateBy(10, 0.1f), Actions.rotateBy(-10, 0.1f))), Actions.delay(1))));
		}
	}

	public void updateDailyGiftPulse() {
		// Active only while DailyGiftClock reports that the day has changed.
		dailyGiftPulse.active = DailyGiftClock.hasDayChanged();
		updatePulse(dailyGiftButton, dailyGiftPulse);
	}

	public void setFreeCoinPulse(boolean pulse) {
		freeCoinPulse.active = pulse;
		updatePulse(freeCoinButton, freeCoinPulse);
	}

	public void updateLuckySpinPulse() {
		luckySpinPulse.active = LuckySpinScreen.hasSpinTurns();
		updatePulse(luckySpinButton, luckySpinPulse);
	}

	public final Actor createRedBox(float x, float y, int align) {
		Actor box = WidgetFactory.createScaledImage("btRed", x, y, align, 1.11f, 1.11f, content);

		Actor boxAvatar = WidgetFactory.createImageFromName("boxAva", box.getX(Align.left) + 8, box.getY(Align.center) + 1, Align.left, 45, 45, content);
		// The avatar is the frame size minus 10, so 35 by 35, the same size that updateAvatar
		// uses.
		avatarImage = WidgetFactory.createImageFromName(PlayerData.avatar, boxAvatar.getX(Align.center), boxAvatar.getY(Align.center),
				Align.center, (int) (boxAvatar.getWidth() - 10), (int) (boxAvatar.getHeight() - 10), content);
		// The avatar and its frame ignore touches, so taps on them reach the red box and open
		// InfoPopup.
		boxAvatar.setTouchable(Touchable.disabled);
		avatarImage.setTouchable(Touchable.disabled);

		nameLabel = WidgetFactory.createLabel(PlayerData.name, Color.WHITE, 1f, boxAvatar.getX(Align.right),
				boxAvatar.getY(Align.center), Align.left, box.getWidth() - boxAvatar.getWidth() - 20, box.getHeight(), content);
		updateNameLabel();
		return box;
	}

	public final void createCards(float cX, float cY) {
		Array<String> pool = new Array<>();
		// Four back and four front cards share an index in pairs; each back card is added first, 5
		// left and down, so it lies under its front card, and all front cards draw from one pool.
		for (int i = 0; i < 4; i++) {
			createCard(null, cX - 5, cY - 5, i, false);
			createCard(pool, cX, cY, i, true);
		}

	}
}
