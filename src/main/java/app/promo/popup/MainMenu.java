package app.promo.popup;

import com.badlogic.gdx.utils.Array;

import d.a.a.w.a.b_2;
import d.a.a.w.a.i_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.k.d_2;
import d.a.a.w.a.k.g_2;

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
import service.platform.Platform;

/**
 * The constructor stores itself in instance, which the static update helpers and LuckySpinScreen
 * read.
 */
public class MainMenu extends Dialog {
	public static MainMenu instance;

	public g_2 nameLabel;
	public g_2 moneyLabel;
	public d_2 avatarImage;

	public d_2 dailyGiftButton;
	public ParticleActor luckySpinPulse;
	public ParticleActor dailyGiftPulse;
	public d_2 luckySpinButton;
	public d_2 freeCoinButton;
	public ParticleActor freeCoinPulse;

	public static float cardOffset = 80f;
	public static float cardStep = 22f;
	public static int cardWidth = 83;
	public static int cardHeight = 120;

	/**
	 * Computed once at class load as 80 - 20 = 60. Changing cardOffset later does not change it.
	 */
	public static float cardStartX = cardOffset - 20;

	/**
	 * The update helpers swallow every exception, so a call made while instance or its labels are
	 * unset is silently skipped.
	 */
	public static void updateAvatar() {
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

		// Must be set before createRedBox and createMoneyBox, whose update calls read instance.
		instance = this;

		b_2 ringCards = WidgetFactory.createImageFromNameAuto("listCard", width / 2, height / 2 + 340, 1, content);
		ringCards.j0(1);
		// Animation
		ringCards.k(a.j(a.C(a.x(0.05f, 0.05f, 1), a.x(-0.05f, -0.05f, 1))));

		d_2 logo = WidgetFactory.createImageFromNameAuto("logo", width / 2 + 30, ringCards.M(4) + 40, 1, content);

		ParticleActor logoParticle = new ParticleActor(ParticleActor.starEffect, logo, 1, true, true, content);
		logo.k(a.j(a.o(a.w(() -> logoParticle.placeEffect(logo.K(1) + ActorUtils.randomFloat(-200, 200),
				logo.M(1) + ActorUtils.randomFloat(-50, 150))),
				a.C(a.k(0, 10, 1), a.k(0, -10, 1)))));

		b_2 offline = WidgetFactory.createImageFromNameAuto("btOffline", width / 2 + 30, height / 2 + 25, 2, content);
		ActionUtils.addPopWithAction(offline, () -> {
			if (GameController.isResume) {
				ResumeDialog.show();
			} else {

				// When the bet cannot be afforded, both callbacks of the prompt still start the
				// offline game.
				if (BetSettings.canAfford(BetSettings.betIndex)) {
					OfflineScreen.startOffline();
				} else {
					AdPrompts.showOutOfMoney(() -> OfflineScreen.startOffline(), () -> OfflineScreen.startOffline());
				}
			}
		});
		createCards(offline.K(8) + 20, offline.M(1) + 15);

		b_2 online = WidgetFactory.createImageFromNameAuto("btOnline", width / 2 + 10, offline.M(4) - 35, 2, content);
		ActionUtils.addPopWithAction(online, () -> ComingSoonDialog.show());

		b_2 menu = WidgetFactory.createImageFromNameAuto("paper", online.K(8) - 10, online.M(1), 8, content);
		ActorUtils.setUniformSize(menu, 1.2f);
		menu.k(a.j(a.C(a.x(0.1f, 0.1f, 1), a.x(-0.1f, -0.1f, 1))));
		b_2 shadow = WidgetFactory.createImageFromNameAuto("cup", online.K(8) - 20, online.M(1) - 20, 8, content);
		shadow.e0(0, 0, 0, 0.3f);
		ActorUtils.setUniformSize(shadow, 1.2f);
		shadow.k(a.j(a.C(a.s(10, 1), a.s(-10, 1))));

		b_2 front = WidgetFactory.createImageFromNameAuto("cup", menu.K(1), menu.M(1), 1, content);
		ActorUtils.setUniformSize(front, 1.2f);
		front.k(a.j(a.C(a.s(10, 1), a.s(-10, 1))));

		b_2 setting = WidgetFactory.createImageFromNameAuto("btSetting", width - 10, height - 10, 18, content);
		ActionUtils.addPopWithAction(setting, () -> SettingScreen.show(false));

		dailyGiftButton = WidgetFactory.createImageFromNameAuto("btDailyGift", setting.K(16), setting.M(4) - 20, 18,
				content);
		ActionUtils.addPopWithAction(dailyGiftButton, () -> DailyGiftPopup.open());
		dailyGiftButton.j0(1);

		dailyGiftPulse = new ParticleActor(ParticleActor.victory2Effect, dailyGiftButton, 0.7f, true, false, content);
		dailyGiftPulse.v0(2);
		updateDailyGiftPulse();

		b_2 rate = WidgetFactory.createImageFromNameAuto("btRate", 20, 120, 12, content);
		ActionUtils.addPopWithAction(rate, () -> Platform.services.openRateDialog());

		b_2 moreGame = WidgetFactory.createImageFromNameAuto("btMoreGame", rate.K(16) + 20, rate.M(1), 8, content);
		ActionUtils.addPopWithAction(moreGame, () -> MoreGamePopup.show());

		b_2 lb = WidgetFactory.createImageFromNameAuto("btLb", width - 20, rate.M(4), 20, content);
		ActionUtils.addPopWithAction(lb, () -> Top100Popup.show());
		lb.t0(false);

		luckySpinButton = WidgetFactory.createImageFromNameAtActor("btLuckySpin", lb, content);
		ActionUtils.addPopWithAction(luckySpinButton, () -> LuckySpinScreen.show());
		luckySpinButton.j0(1);

		luckySpinPulse = new ParticleActor(ParticleActor.victory2Effect, luckySpinButton, 0.7f, true, false, content);
		luckySpinPulse.v0(2);
		// Settles a cooldown that ran out while away before the pulse reads hasSpinTurns.
		LuckySpinScreen.expireSpinTime();
		updateLuckySpinPulse();

		freeCoinButton = WidgetFactory.createImageFromNameAuto("btFreeCoin", luckySpinButton.K(8) - 35, lb.M(1), 16,
				content);
		ActionUtils.addPopWithAction(freeCoinButton, () -> {
			if (!Platform.services.isRewardedVideoReady()) {
				return;
			}
			Platform.services.showRewardedVideo(task -> {
				if (!task) {
					return;
				}
				RewardEffects.RewardPopup.show(GameConfig.freeCoin, true);
			});
		});

		freeCoinPulse = new ParticleActor(ParticleActor.victory2Effect, freeCoinButton, 0.7f, true, false, content);
		freeCoinPulse.v0(2);
		// Pulses the free coin button only while a rewarded video is available
		content.k(new d.a.a.w.a.a() {
			@Override
			public boolean a(float delta) {
				// updatePulse is called only on a change of availability, not every frame.
				if (Platform.services.isRewardedVideoReady()) {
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

		b_2 boxRed = createRedBox(10, setting.M(1), 8);
		ActionUtils.runOnTap(boxRed, () -> InfoPopup.show());

		createMoneyBox(boxRed.K(16) + 30, boxRed.M(1), 8);
	}

	public final void fillCard(Array<String> pool, d_2 card) {
		// Ids are drawn without repeats until every id in CardBoard.allIds has been used, then the
		// pool is refilled and reshuffled.
		if (pool.size == 0) { // Refill when the pool runs out.
			pool.addAll(CardBoard.allIds);
			pool.shuffle();
		}
		int ranId = ActorUtils.randomInt(0, pool.size - 1);
		String id = pool.get(ranId);
		pool.removeValue(id, false);
		ActorUtils.placeNamedImageWithSize(card, id, cardWidth, cardHeight);
		ActorUtils.setSizeAndAlign(card, cardOffset, 4);
	}

	public static void show() {
		new MainMenu();
		Platform.services.trackScreen("Menu");
	}

	public final b_2 createMoneyBox(float x, float y, int align) {
		b_2 box = WidgetFactory.createScaledImage("boxMoney", x, y, align, 1f, 1f, content);

		moneyLabel = WidgetFactory.createTextButtonNoStyle("", d.a.a.s.b_2.e, 1f,
				box.K(16) - 5, box.M(1) + 1, 16,
				box.I() - 53,
				box.y(),
				content);
		updateMoneyLabel();
		return box;
	}

	public final d_2 createCard(Array<String> pool, float x, float y, int index, boolean isFront) {
		d_2 card = WidgetFactory.createImageFromName(Card.label, x, y, 1, cardWidth, cardHeight, content);
		if (isFront) {
			card.w().d = 0;
			fillCard(pool, card);
		} else {
			card.e0(0, 0, 0, 0.3f);
			ActorUtils.setSizeAndAlign(card, cardOffset, 4);
		}

		// The index spreads the cards apart: index 0 to 3 give 60, 38, 16 and -6. Front cards get
		// a new face each cycle, while back cards are reset to cardOffset.
		card.k(a.j(a.D(
				a.o(isFront ? a.h(0.5f) : a.d(card.w(), 0.5f), a.u(cardStartX - index * cardStep, 1.5f)),
				a.g(2f, a.i(0.5f)),
				a.g(0.2f, a.w(() -> {
					if (isFront) {
						fillCard(pool, card);
					} else {
						card.n0(cardOffset);
					}
				})))));
		return card;
	}

	public final void updatePulse(b_2 target, ParticleActor pulse) {
		target.o();
		target.n0(0);
		// A repeating action is added only while the pulse is active.
		if (pulse.active) {
			target.k(a.j(a.C(a.r(6, a.C(a.s(10, 0.1f), a.s(-10, 0.1f))), a.f(1))));
		}
	}

	public void updateDailyGiftPulse() {
		dailyGiftPulse.active = DailyGiftClock.isDailyGiftReady();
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

	public final b_2 createRedBox(float x, float y, int align) {
		b_2 box = WidgetFactory.createScaledImage("btRed", x, y, align, 1.11f, 1.11f, content);

		b_2 boxAvatar = WidgetFactory.createImageFromName("boxAva", box.K(8) + 8, box.M(1) + 1, 8, 45, 45, content);
		avatarImage = WidgetFactory.createImageFromName(PlayerData.avatar, boxAvatar.K(1), boxAvatar.M(1),
				1, (int) (boxAvatar.I() - 10), (int) (boxAvatar.y() - 10), content);
		boxAvatar.s0(i_2.disabled);
		avatarImage.s0(i_2.disabled);

		nameLabel = WidgetFactory.createTextButtonNoStyle(PlayerData.name, d.a.a.s.b_2.e, 1f, boxAvatar.K(16),
				boxAvatar.M(1), 8, box.I() - boxAvatar.I() - 20, box.y(), content);
		updateNameLabel();
		return box;
	}

	public final void createCards(float cX, float cY) {
		boolean isFront;
		Array<String> pool = new Array<>();
		// Four pairs: a darkened back copy offset by (-5, -5) and a front card drawing from the
		// shared pool.
		for (int i = 0; i < 4; i++) {
			isFront = false;
			// A null pool is fine here because back cards never reach fillCard.
			createCard(null, cX - 5, cY - 5, i, isFront);
			isFront = true;
			createCard(pool, cX, cY, i, isFront);
		}

	}
}
