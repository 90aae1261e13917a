/*
 * A confirm popup whose "Watch" button plays a rewarded video. A completed watch runs onYesClick;
 * a failed watch runs onNoClick, the same as pressing "No".
 */
package app.ui;

import app.core.Platform;

import app.popup.ConfirmPopup;

public class BonusDialog extends ConfirmPopup {
    public BonusDialog(String title, String message, Runnable onNoClick, Runnable onYesClick) {
        super(title, message, "No", "Watch", onNoClick, () -> Platform.instance.showRewardedVideo(watchSucceeded -> {
            if (watchSucceeded) {
                if (onYesClick != null) onYesClick.run();
            } else {
                // A failed or skipped video falls through to the decline handler.
                if (onNoClick != null) onNoClick.run();
            }
        }));
    }

    public static void showBonus(String message, Runnable onNoClick, Runnable onYesClick) {
        new BonusDialog("BONUS", message, onNoClick, onYesClick);
    }
}
