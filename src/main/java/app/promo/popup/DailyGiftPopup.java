/*
 * Presents a seven-day login reward calendar and pays out today's gift. The constructor reads the
 * stored day index, publishes the popup through the static instance and creates the hidden claim
 * button. Only then does it build the seven day cells, because each cell reads the current day and
 * the claim button through that instance. When the clock reports a new day, today's cell pulses,
 * accepts taps and reveals the claim button. Either path calls onClaimClicked, which may offer a
 * doubled reward through an ad before claimReward pays out, records the login, marks the cell and
 * stores the next day.
 */
package app.promo.popup;

import com.badlogic.gdx.utils.Align;
import app.core.Platform;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.asset.DailyGiftClock;
import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.NumberFormatter;
import app.core.Prefs;
import app.core.SoundManager;
import app.core.WidgetFactory;

import app.core2.GameConfig;
import app.core2.RewardEffects;
import app.ui.BonusDialog;
import app.popup.Popup;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class DailyGiftPopup extends Popup {

    /**
     * Assigned before the cells are built, because the cells read the day and the claim button
     * from it.
     */
    public static DailyGiftPopup instance;
    public DayCell[] dayCells;
    public Group claimButton;
    /**
     * Index 0 to 6 of the gift to claim next, loaded from and saved to the preference idDay.
     */
    public int currentDay;

    /**
     * One calendar tile: a background texture, a shadowed reward label, a dark overlay and a tick,
     * plus a pulsing tappable copy for today's unclaimed gift.
     */
    public static class DayCell extends Group {

        public Image tickImage;
        public Group claimedGroup;

        public Image lockOverlay;
        public String rewardText;

        public DayCell(int dayIndex, float x, float y, Group parent) {
            parent.addActor(this);
            // Day 6 uses the large tile, and its labels are shifted 200 to the left of the tile's
            // centre.
            String bg = dayIndex == 6 ? "dayBig" : "daySmall";
            ActorUtils.applySizeAndPosition(this, x, y, Align.center, ActorUtils.getTextureWidthByName(bg), ActorUtils.getTextureHeightByName(bg));

            Actor img = WidgetFactory.createImageFromNameAuto(bg, 0, 0, Align.bottomLeft, this);
            rewardText = "$" + NumberFormatter.formatWithCommas(GameConfig.bonusDailyLogin[dayIndex]);

            // The black copy is drawn first, 2 left of and 3 below the white one, so it shows as a
            // drop shadow.
            WidgetFactory.createLabelAutoSize(rewardText, Color.BLACK, 0.9f, img.getX(Align.center) + (dayIndex == 6 ? -200 : 0) - 2, img.getY(Align.top) - 5 - 3, Align.top, this);
            WidgetFactory.createLabelAutoSize(rewardText, Color.WHITE, 0.9f, img.getX(Align.center) + (dayIndex == 6 ? -200 : 0), img.getY(Align.top) - 5, Align.top, this);

            lockOverlay = WidgetFactory.createImageFromNameAtActor(bg, img, this);
            // A copy of the tile tinted black at 40% opacity dims the tile whenever it is visible.
            lockOverlay.setColor(0, 0, 0, 0.4f);

            tickImage = WidgetFactory.createImageFromNameAuto("tick", img.getX(Align.center), img.getY(Align.center), Align.center, this);
            // With current day 3, days 0 to 2 show the tick and the dim overlay, while days 3 to 6
            // have the tick hidden and get the overlay back on the next line.
            setClaimed(dayIndex < DailyGiftPopup.getDay(DailyGiftPopup.instance));

            if (dayIndex >= DailyGiftPopup.getDay(DailyGiftPopup.instance)) lockOverlay.setVisible(true);

            // Only today's cell, and only after a day change, becomes claimable: its overlay is
            // hidden and a separate claimedGroup copy of the tile and label is layered on top to
            // animate.
            if (DailyGiftClock.hasDayChanged() && DailyGiftPopup.getDay(DailyGiftPopup.instance) == dayIndex) {
                lockOverlay.setVisible(false);
                ActorUtils.applyTransform(claimedGroup = new Group(), 0, 0, Align.bottomLeft, img.getWidth(), img.getHeight(), this);
                Actor claimedImg = WidgetFactory.createImageFromNameAuto(bg, 0, 0, Align.bottomLeft, claimedGroup);
                WidgetFactory.createLabelAutoSize(rewardText, Color.WHITE, 0.9f, claimedImg.getX(Align.center) + (dayIndex == 6 ? -200 : 0), img.getY(Align.top) - 5, Align.top, claimedGroup);
                claimedGroup.setOrigin(Align.center);
                // Each pulse grows the big tile by 10% and the small tiles by 15%, fading out,
                // snapping back, and reappearing after half a second.
                float scale = dayIndex == 6 ? 0.1f : 0.15f;
                // Pulses the reward of today until it is claimed
                claimedGroup.addAction(Actions.forever(Actions.sequence(
                    Actions.parallel(Actions.fadeOut(1.2f), Actions.scaleBy(scale, scale, 1.0f)),
                    Actions.scaleBy(-scale, -scale, 0),
                    Actions.delay(0.5f, Actions.fadeIn(0))
                )));
                // Tapping the cell claims the gift in the same way the button does.
                ActionUtils.runOnTap(this, () -> claimFromCallback(DailyGiftPopup.instance));
                SoundManager.playDailyGift();
                DailyGiftPopup.getClaimButton(DailyGiftPopup.instance).setVisible(true);
            }
        }

        public static void claimCell(DayCell dayCell) {
            dayCell.markClaimed();
        }

        /**
         * claimedGroup is created only on a cell built for today after a day change, which is the
         * cell claimReward passes in; disabling touch stops the cell from claiming again.
         */
        public final void markClaimed() {
            claimedGroup.remove();
            setClaimed(true);
            clearActions();
            setTouchable(Touchable.disabled);
        }

        /**
         * The tick and the overlay switch together, so a claimed day shows both and an unclaimed
         * one shows neither until the constructor turns the overlay back on.
         */
        public final void setClaimed(boolean claimed) {
            tickImage.setVisible(claimed);
            lockOverlay.setVisible(claimed);
        }
    }

    public DailyGiftPopup() {
        super("popupDaily", "DAILY GIFT");
        currentDay = Prefs.getInt("idDay", 0);
        dayCells = new DayCell[7];
        instance = this;

        claimButton = WidgetFactory.createClickableBanner(
            Localization.translate("RECEIVED"), "btGreen", Dialog.width / 2, panel.getY(Align.bottom) + 30, Align.bottom, 1.3f, 1.3f, this.content, () -> {
                onClaimClicked();
            });
        // The button pulses by 5% in a one-second loop but stays hidden until today's cell reveals
        // it.
        claimButton.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.5f), Actions.scaleBy(-0.05f, -0.05f, 0.5f))));
        claimButton.setVisible(false);

        // Days 0 to 5 form a 3x2 grid, with the column from i % 3 and the row from i / 3. Day 4
        // lands at width/2 + 0, panel.getY(Align.center) - 5. Day 6 is centred 200 below row 1.
        float[] itemPos = new float[]{-200, 0, 200};
        // Row 0 sits 200 above the centre because the negative itemPos[0] is subtracted; for
        // example, day 1 lands at width/2 and centre + 195.
        for (int i = 0; i < dayCells.length; i++)
            dayCells[i] = new DayCell(i, (Dialog.width / 2) + (i == 6 ? 0 : itemPos[i % 3]), panel.getY(Align.center) - 5.0f - itemPos[i / 3], content);
    }

    public static void open() {
        new DailyGiftPopup();
        Platform.instance.logEvent("DailyGift");
    }

    /**
     * Opens the popup only when DailyGiftClock reports a new day.
     */
    public static void openIfAvailable() {
        if (DailyGiftClock.hasDayChanged()) {
            open();
        }
    }

    public static int getDay(DailyGiftPopup dailyGiftPopup) {
        return dailyGiftPopup.currentDay;
    }

    public static Group getClaimButton(DailyGiftPopup dailyGiftPopup) {
        return dailyGiftPopup.claimButton;
    }

    public static void claimFromCallback(DailyGiftPopup dailyGiftPopup) {
        dailyGiftPopup.onClaimClicked();
    }

    @Override
    public void closeAnimated() {
        // Lets the main menu refresh its daily-gift pulse, if a menu exists, before the close
        // animation starts.
        MainMenu m = MainMenu.instance;
        if (m != null) m.updateDailyGiftPulse();
        super.closeAnimated();
    }

    /**
     * Hides the button first. Without a ready rewarded video, the base gift is paid at once;
     * otherwise BonusDialog offers the ad, and its two callbacks pay 1x and 2x.
     */
    public final void onClaimClicked() {
        claimButton.setVisible(false);
        if (!Platform.instance.isRewardedVideoReady()) {
            claimReward(1);
            return;
        }
        BonusDialog.showBonus(
            "Watch ads to receive x2 bonus?",
            () -> claimReward(1),
            () -> claimReward(2)
        );
    }

    /**
     * With currentDay 6 and multiplier 2, this shows 2 × bonusDailyLogin[6] and marks cell 6; the
     * increment then makes the index 7, and % 7 stores 0, so the cycle restarts.
     */
    public final void claimReward(int multiplier) {
        RewardEffects.RewardPopup.show(GameConfig.bonusDailyLogin[currentDay] * multiplier, true);
        DailyGiftClock.recordLogin();
        DayCell.claimCell(dayCells[currentDay]);
        // Advance to the next day, wrapping after the seventh
        saveDay(++currentDay % 7);
    }

    /**
     * Sets the field and persists it, so the next popup starts from the same index.
     */
    public final void saveDay(int idx) {
        currentDay = idx;
        Prefs.putInt("idDay", idx);
    }

}
