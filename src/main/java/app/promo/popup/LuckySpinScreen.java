/*
 * Runs the lucky spin wheel: prize slots spun by a random amount, an arrow that wobbles as the
 * slots pass, a countdown to the next free spin, and rewarded-video offers for extra spins or a
 * doubled prize. The spin count lives in Prefs under spinCountKey. The countdown lives in the
 * static spinSeconds, which is saved to Prefs together with a clock time on each countdown frame.
 * On opening, the time since that saved clock is subtracted, so the countdown carries on while the
 * screen is closed. A finished spin lowers the count, stores the slot index in pendingPrize and
 * shows the reward.
 */
package app.promo.popup;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.asset.DailyGiftClock;
import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.NumberFormatter;
import app.core.ParticleActor;
import app.core.Prefs;
import app.core.SoundManager;
import app.core.WidgetFactory;
import app.core2.GameConfig;
import app.core2.RewardEffects;
import app.ui.BonusDialog;
import app.core.Platform;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;

public class LuckySpinScreen extends Dialog {
	public static String spinCountKey = "KEY_COUNT_SPIN";
	/**
	 * Slot index of the last finished spin, read by getPrizeAmount; -1 until a spin ends.
	 */
	public static int pendingPrize = -1;

	public SpinWheel wheel;
	public Image arrow; // arrow actor
	public ParticleActor spinCircle;
	public Label messageLabel;
	public Group spinButton;

	/**
	 * Read from Prefs once, when the class loads; after that this static value is the live
	 * countdown, and Prefs only gets copies through saveSeconds.
	 */
	public static float spinSeconds = Prefs.getFloat("totalSeconds", 0);
	/**
	 * True from the start of a wheel rotation until onSpinFinished; it blocks a second spin, the
	 * video banner and closing.
	 */
	public boolean spinning = false;

	public LuckySpinScreen() {
		spinCircle = new ParticleActor(ParticleActor.victoryEffect, width / 2, height / 2 + 50, 2, true, false,
				content);

		Image close = WidgetFactory.createImageFromNameAuto("btX", width - 10, height - 100, Align.topRight, content);
		ActionUtils.addPopWithAction(close, () -> closeAnimated());

		Actor circleBg = WidgetFactory.createImageFromNameAtActor("boxCircleSpin", spinCircle, content);
		WidgetFactory.createLabel(Localization.translate("LUCKY SPIN"), Color.WHITE, 1.5f,
				circleBg.getX(Align.center), circleBg.getY(Align.top) + 30, Align.bottom, width, 100, content);

		// messageLabel
		messageLabel = WidgetFactory.createLabel(" ", Color.WHITE, 1.3f, width / 2, circleBg.getY(Align.bottom), Align.top,
				width, 130f, content);

		Image lightImage = WidgetFactory.createImageFromNameAuto("lightOn", circleBg.getX(Align.center), circleBg.getY(Align.bottom) + 30, Align.bottom,
				content);
		ActorUtils.setRotationCentered(lightImage, -2);
		lightImage.addAction(Actions.forever(Actions.sequence(Actions.delay(1, Actions.run(() -> ActorUtils.placeNamedImageAtSize(lightImage, "lightOff"))),
				Actions.delay(1, Actions.run(() -> ActorUtils.placeNamedImageAtSize(lightImage, "lightOn"))))));

		// Check if user has spin turn, if no spin turn, reduce spinSeconds
		if (!hasSpinTurns()) {
			// The long difference is divided by 1000 before it becomes a float, so the fraction is
			// dropped: a difference of 2999 gives 2.
			float elapsed = (DailyGiftClock.now() - DailyGiftClock.savedTime()) / 1000L;
			// If the remaining time ran out while the screen was closed, the turns are restored;
			// otherwise the rest of the countdown resumes here.
			if (spinSeconds - elapsed <= 0) {
				spinSeconds = 0;
				setSpinCount(GameConfig.spin);
			} else {
				spinSeconds = spinSeconds - elapsed;
				startCountdown();
			}
		} else {
			setSpinCount(GameConfig.spin);
		}
		refreshSpinState();

		wheel = new SpinWheel(circleBg, content);
		wheel.setZIndex(2);

		Actor buttonSpin = WidgetFactory.createImageFromNameAuto("btSpin", wheel.getX(Align.center) + 10, wheel.getY(Align.center), Align.center, content);
		// startSpin runs first; a countdown is only started here when none is running, and it is
		// set to GameConfig.minutes * 60 seconds, so 5 minutes gives 300.
		ActionUtils.addPopWithAction(buttonSpin, () -> {
			// with no spin turn left, startSpin does not spin
			startSpin();
			if (spinSeconds <= 0) {
				spinSeconds = GameConfig.minutes * 60;
				startCountdown();
			}
		});
		spinButton = WidgetFactory.createClickableBanner("Video", "btGreen", buttonSpin.getX(Align.center) - 5,
				buttonSpin.getY(Align.center), Align.center, 0.95f, 1.1f, content, () -> {
					// The banner hides on every tap, whether or not a video plays; the watcher
					// action below shows it again while it still applies.
					spinButton.setVisible(false);
					if (!Platform.instance.isRewardedVideoReady()) {
						return;
					}
					Platform.instance.showRewardedVideo(succeeded -> {
						if (!succeeded) {
							return;
						}
						// One successful video adds a batch of GameConfig.spin turns and spins
						// right away.
						setSpinCount(getSpinCount() + GameConfig.spin);
						refreshSpinState();
						startSpin();
					});
				});
		spinButton.setVisible(false);
		// Runs every frame and never ends: the banner comes back only while no spin is running, no
		// turns are left and a video is ready.
		spinButton.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if (!spinButton.isVisible() && !spinning) {
					if (!hasSpinTurns() && Platform.instance.isRewardedVideoReady()) {
						spinButton.setVisible(true);
					}
				}
				return false;
			}
		});

		// arrow (center at top)
		arrow = WidgetFactory.createImageFromNameAuto("arrow", circleBg.getX(Align.center), circleBg.getY(Align.top) - 10, Align.top, content);
		// Rotations pivot on the top edge, where the arrow points at the wheel.
		arrow.setOrigin(Align.top);
	}

	public final void onSpinFinished(int resultIndex) {
		spinning = false;

		// Each spin removes GameConfig.spin turns, the same amount that one video or the countdown
		// adds.
		setSpinCount(getSpinCount() - GameConfig.spin);
		setPendingPrize(resultIndex);
		refreshSpinState();
		int prize = getPrizeAmount();

		if (!Platform.instance.isRewardedVideoReady()) {
			RewardEffects.RewardPopup.show(prize, true);
			return;
		}

		// With a video ready the player chooses between the plain prize and twice the prize;
		// without one, the plain prize is shown directly above.
		BonusDialog.showBonus("Watch ads to receive x2 bonus?",
				() -> RewardEffects.RewardPopup.show(prize, true),
				() -> RewardEffects.RewardPopup.show(prize * 2, true));
	}

	public final void startSpin() {
		// Out of turns: a video is offered only if one is ready, and its success callback adds
		// turns and calls startSpin again, which then passes this check.
		if (!hasSpinTurns()) {
			if (!Platform.instance.isRewardedVideoReady()) {
				return;
			}
			BonusDialog.showBonus("Watch ads to get more spins?",
					null,
					() -> {
						setSpinCount(getSpinCount() + GameConfig.spin);
						refreshSpinState();
						startSpin();
					});
			refreshSpinState();
			return;
		}

		if (spinning) {
			return;
		}
		spinning = true;

		// Turns at least 10000 degrees, over 27 full turns, plus a random 0 to 360 over 4 to 5
		// seconds; only the leftover angle picks the slot.
		wheel.addAction(Actions.sequence(
				Actions.rotateBy(10000 + ActorUtils.randomFloat(0, 360), ActorUtils.randomFloat(4, 5), Interpolation.pow2In),
				Actions.run(() -> {
					// The angle mod 360, divided by the integer slice width, gives the slot: with
					// 8 slots the width is 45, so a rotation of 10290 leaves 210, and 210 / 45 =
					// 4.67 gives slot 4.
					onSpinFinished((int) ((wheel.getRotation() % 360) / (360 / GameConfig.bonusLuckySpin.length)));
				})));
		rotateArrow(arrow);
	}

	public final void announceSpinTurn() {
		messageLabel.setText(Localization.translate("You have a spin turn"));
		setSpinCount(GameConfig.spin);
		refreshSpinState();
	}

	public final void rotateArrow(Image arrow) {
		SoundManager.playSpin();
		arrow.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if (!spinning) {
					// When the spin stops, the arrow eases back to 0 in 0.1 s, and clearActions
					// then removes that sequence along with this action.
					arrow.addAction(Actions.sequence(Actions.rotateTo(0f, 0.1f), Actions.run(() -> arrow.clearActions())));
					return true;
				}

				float zone = 45f;
				// Position inside the current 45-degree zone, shifted so that the zone's middle is
				// 0; offSet runs from -22.5 to 22.5.
				float offSet = floatMod(wheel.getRotation(), zone) - (zone / 2);

				// Within 10 degrees of the zone's middle the arrow tilts, from -30 at offSet 0 to
				// 0 at offSet 10; offSet 5 gives 30 * (0.5 - 1) = -15. Farther out it rests at 0.
				float newRot = 30 * (Math.abs(offSet) / 10 - 1);
				if (Math.abs(offSet) > 10) {
					newRot = 0;
				}

				arrow.setRotation(newRot);
				return false;
			}
		});
	}

	public final void refreshSpinState() {
		// The label changes only for a positive count; at exactly -1, hasSpinTurns is still true,
		// so only the effect shows it.
		if (getSpinCount() > 0) {
			messageLabel.setText(Localization.translate("You have a spin turn"));
		}
		if (spinCircle != null) {
			spinCircle.active = hasSpinTurns();
		}
	}

	@Override
	public void closeAnimated() {
		// The menu pulse is refreshed even when closing is refused because a spin is running.
		if (MainMenu.instance != null) {
			MainMenu.instance.updateLuckySpinPulse();
		}
		if (spinning) {
			return;
		}
		super.closeAnimated();
	}

	public static void setSpinCount(int count) {
		// Written to Prefs at once, so the static helpers and the menu read the same value without
		// an open screen.
		Prefs.putInt(spinCountKey, count);
	}

	public static void setPendingPrize(int index) {
		pendingPrize = index;
	}

	public static void saveSeconds() {
		Prefs.putFloat("totalSeconds", spinSeconds);
	}

	public final void startCountdown() {
		// Ticks on content every frame and lowers the shared spinSeconds; at zero it announces a
		// new turn and removes itself by returning true.
		content.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				spinSeconds -= delta;

				if (spinSeconds <= 0) {
					announceSpinTurn();
					return true;
				}
				showCountdown((int) spinSeconds);
				return false;
			}
		});
	}

	public final void showCountdown(int secondsLeft) {
		messageLabel.setText(Localization.translate("Next spin") + "\n" + DailyGiftClock.formatTime(secondsLeft));
		// Saving both values on every frame lets the constructor or expireSpinTime later subtract
		// only the time since this frame.
		saveSeconds();
		DailyGiftClock.saveTime();
	}

	public static long floorToLong(double value) {
		return (long) Math.floor(value);
	}

	public static float floatMod(float value, float modulo) {
		// A floor-based remainder, in [0, modulo) for a positive modulo, unlike %: floatMod(-370,
		// 45) = -370 - (-9 * 45) = 35.
		return value - (floorToLong(value / modulo) * modulo);
	}

	public static boolean hasSpinTurns() {
		// True for a positive count and also for exactly -1.
		return getSpinCount() > 0 || getSpinCount() == -1;
	}

	public static void expireSpinTime() {
		// The same expiry check as the constructor, without starting a countdown; it only restores
		// the turns once the time has run out.
		float elapsed = (DailyGiftClock.now() - DailyGiftClock.savedTime()) / 1000L;
		if (spinSeconds - elapsed <= 0) {
			spinSeconds = 0;
			setSpinCount(GameConfig.spin);
		}
	}

	public static void show() {
		new LuckySpinScreen();
		Platform.instance.logEvent("LuckySpin");
	}

	public static int getSpinCount() {
		// With no stored value, the count defaults to -GameConfig.spin.
		return Prefs.getInt(spinCountKey, -GameConfig.spin);
	}

	public static int getPrizeAmount() {
		return GameConfig.bonusLuckySpin[pendingPrize];
	}

	public static class SpinWheel extends Group {
		public SpinWheel(Actor container, Group parent) {
			// A 470 by 470 group centred on the container and started at a random angle; the
			// centre origin makes later rotateBy actions turn it about its middle.
			ActorUtils.applyTransform(this, container.getX(Align.center), container.getY(Align.center), Align.center, 470, 470, parent);
			ActorUtils.setRotationCentered(this, ActorUtils.randomFloat(0, 360));
			setOrigin(Align.center);

			Actor circleSpin = WidgetFactory.createImageFromNameAuto("circleSpin", 0, 0, Align.bottomLeft, this);

			for (int i = 0; i < GameConfig.bonusLuckySpin.length; i++) {
				Group wrapper = new Group();
				// Each slot's wrapper is anchored with its bottom at the circle's centre, so
				// rotating it about that bottom swings its label around the rim.
				ActorUtils.applyTransform(wrapper, circleSpin.getX(Align.center), circleSpin.getY(Align.center), Align.bottom,
						ActorUtils.getTextureWidthByName("frame"), ActorUtils.getTextureHeightByName("frame"), this);
				Actor frame = WidgetFactory.createImageFromNameAuto("frame", 0, 0, Align.bottomLeft, wrapper);
				frame.setVisible(false);

				// A black copy, 2 to the left and 3 lower, is added first as the shadow; the white
				// label reuses its size.
				Actor shadow = WidgetFactory.createLabel(
						NumberFormatter.formatCompact(GameConfig.bonusLuckySpin[i]), Color.BLACK, 0.9f,
						frame.getX(Align.center) - 2, frame.getY(Align.center) - 20 - 3, Align.center, 80, 60, wrapper);
				WidgetFactory.createLabel(NumberFormatter.formatCompact(GameConfig.bonusLuckySpin[i]),
						Color.WHITE, 0.9f, frame.getX(Align.center), frame.getY(Align.center) - 20, Align.center, shadow.getWidth(), shadow.getHeight(), wrapper);

				// Slot i is turned to -(slice / 2) - slice * i with an integer slice width: with 8
				// slots, slot 0 sits at -22 and slot 1 at -67, running clockwise.
				ActorUtils.setRotationAligned(wrapper, -(360 / GameConfig.bonusLuckySpin.length) / 2
						- (360 / GameConfig.bonusLuckySpin.length) * i, Align.bottom);
			}
		}
	}
}
