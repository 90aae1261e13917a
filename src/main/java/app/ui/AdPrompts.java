/*
 * Offers free coins when the player is out of money or wins big. If a rewarded video is ready,
 * WatchAdDialog offers donateVideoReward for watching; declining, or a failed watch, still pays
 * donateReward. Without a video, OutOfMoneyDialog simply grants donateReward. Every path credits
 * the money through RewardPopup.show.
 */
package app.ui;

import app.core.Colors;
import app.core.Localization;
import app.core.NumberFormatter;

import app.core2.GameConfig;
import app.core2.RewardEffects;

import app.core.Platform;

import app.popup.ConfirmPopup;

public class AdPrompts {
    /**
     * Read once at class initialisation from the platform, using the "donate" key with
     * GameConfig.donate as the fallback. If GameConfig has not loaded yet, that fallback is 0.
     */
    public static int donateReward = Platform.instance.getConfigInt("donate", GameConfig.donate);
    public static int donateVideoReward = Platform.instance.getConfigInt("donate_video", GameConfig.donateVideo);

    public static void showBigWin() {
        if (Platform.instance.isRewardedVideoReady()) {
            // Both callbacks are null, so only the reward is paid.
            new WatchAdDialog("BIG WIN", null, null);
        }
    }

    public static int getDonateVideoReward() {
        return donateVideoReward;
    }

    public static int getDonateReward() {
        return donateReward;
    }

    public static void showOutOfMoney(Runnable onNoWatchVideo, Runnable onWatchVideo) {
        if (Platform.instance.isRewardedVideoReady()) {
            new WatchAdDialog("OUT OF MONEY", onNoWatchVideo, onWatchVideo);
        } else {
            // No video is available, so the plain donation is offered instead.
            new OutOfMoneyDialog();
        }
    }


    public static class WatchAdDialog extends BonusDialog {
        public WatchAdDialog(String title, Runnable onNoWatchVideo, Runnable onWatchVideo) {
            super(title, Localization.translate("Watch ads to receive")
                            + " " + Colors.redText("$" + NumberFormatter.formatWithCommas(getDonateVideoReward())) + " ?",
                    () -> {
                        // The decline path also pays, just the smaller donateReward, before
                        // running the caller's callback.
                        RewardEffects.RewardPopup.show(getDonateReward(), true);
                        if (onNoWatchVideo != null) onNoWatchVideo.run();
                    },
                    () -> {
                        RewardEffects.RewardPopup.show(getDonateVideoReward(), true);
                        if (onWatchVideo != null) onWatchVideo.run();
                    });
        }

    }

    public static class OutOfMoneyDialog extends ConfirmPopup {
        public OutOfMoneyDialog() {
            super("OUT OF MONEY",
                    Localization.translate("You get") + " "
                            + Colors.redText("$" + NumberFormatter.formatWithCommas(getDonateReward())) + " "
                            + Localization.translate("for free") + "!",
                    "OK",
                    () -> RewardEffects.RewardPopup.show(getDonateReward(), true));
        }
    }


}
