package app.promo.popup;

import d.a.a.s.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.i_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.k.d_2;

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

public class DailyGiftPopup extends Popup {

    public static DailyGiftPopup instance;
    public DayCell[] dayCells;
    public e_2 claimButton;
    public int currentDay;

    public static class DayCell extends e_2 {

        public d_2 tickImage;
        public e_2 claimedGroup;

        public d_2 lockOverlay;
        public String rewardText;

        public DayCell(int dayIndex, float x, float y, e_2 parent) {
            parent.A0(this);
            String bg = dayIndex == 6 ? "dayBig" : "daySmall";
            ActorUtils.applyScaleAndPosition(this, x, y, 1, ActorUtils.getTextureWidthByName(bg), ActorUtils.getTextureHeightByName(bg));

            d.a.a.w.a.b_2 img = WidgetFactory.createImageFromNameAuto(bg, 0, 0, 12, this);
            rewardText = "$" + NumberFormatter.formatWithCommas(GameConfig.bonusDailyLogin[dayIndex]);

            // A second copy of the text is drawn offset by (-2, -3) in another colour, beneath the
            // main text.
            WidgetFactory.createTextButtonDefault(rewardText, b_2.i, 0.9f, img.K(1) + (dayIndex == 6 ? -200 : 0) - 2, img.M(2) - 5 - 3, 2, this);
            WidgetFactory.createTextButtonDefault(rewardText, b_2.e, 0.9f, img.K(1) + (dayIndex == 6 ? -200 : 0), img.M(2) - 5, 2, this);

            lockOverlay = WidgetFactory.createImageFromNameAtActor(bg, img, this);
            lockOverlay.e0(0, 0, 0, 0.4f);

            tickImage = WidgetFactory.createImageFromNameAuto("tick", img.K(1), img.M(1), 1, this);
            // Earlier days show both the tick and the overlay. Later days and today get only the
            // overlay, from the next step.
            setLocked(dayIndex < DailyGiftPopup.getDay(DailyGiftPopup.instance));

            if (dayIndex >= DailyGiftPopup.getDay(DailyGiftPopup.instance)) lockOverlay.t0(true);

            // Only today's cell, and only on a new day, becomes claimable and gets a claimedGroup.
            if (DailyGiftClock.isNewDay() && DailyGiftPopup.getDay(DailyGiftPopup.instance) == dayIndex) {
                lockOverlay.t0(false);
                ActorUtils.applyTransform(claimedGroup = new e_2(), 0, 0, 12, img.I(), img.y(), this);
                d.a.a.w.a.b_2 claimedImg = WidgetFactory.createImageFromNameAuto(bg, 0, 0, 12, claimedGroup);
                WidgetFactory.createTextButtonDefault(rewardText, b_2.e, 0.9f, claimedImg.K(1) + (dayIndex == 6 ? -200 : 0), img.M(2) - 5, 2, claimedGroup);
                claimedGroup.j0(1);
                float scale = dayIndex == 6 ? 0.1f : 0.15f;
                // Pulses the reward of today until it is claimed
                claimedGroup.k(a.j(a.D(
                    a.o(a.i(1.2f), a.x(scale, scale, 1.0f)),
                    a.x(-scale, -scale, 0),
                    a.g(0.5f, a.h(0))
                )));
                ActionUtils.runOnTap(this, () -> claimFromCallback(DailyGiftPopup.instance));
                SoundManager.playDailyGift();
                DailyGiftPopup.getClaimButton(DailyGiftPopup.instance).t0(true);
            }
        }

        public static void claimCell(DayCell dayCell) {
            dayCell.markClaimed();
        }

        public final void markClaimed() {
            // claimedGroup exists only on the claimable cell, so this must only be called for
            // today's cell.
            claimedGroup.Z();
            setLocked(true);
            o();
            s0(i_2.disabled);
        }

        public final void setLocked(boolean b) {
            tickImage.t0(b);
            lockOverlay.t0(b);
        }
    }

    public DailyGiftPopup() {
        super("popupDaily", "DAILY GIFT");
        // The stored day defaults to 0 and must stay within 0..6 to index dayCells and
        // bonusDailyLogin.
        currentDay = Prefs.getInt("idDay", 0);
        dayCells = new DayCell[7];
        // This must be set before the day cells are built, because DayCell reads
        // DailyGiftPopup.instance.
        instance = this;

        // The claim button must exist before the cells, since today's cell shows it.
        claimButton = WidgetFactory.createClickableBanner(
            Localization.translate("RECEIVED"), "btGreen", Dialog.width / 2, panel.M(4) + 30, 4, 1.3f, 1.3f, this.content, () -> {
                onClaimClicked();
            });
        final e_2 btn = claimButton;
        btn.k(a.j(a.C(a.x(0.05f, 0.05f, 0.5f), a.x(-0.05f, -0.05f, 0.5f))));
        btn.t0(false);

        // Days 0 to 5 form a 3x2 grid, with the column from i % 3 and the row from i / 3. Day 4
        // lands at width/2 + 0, panel.M(1) - 5. Day 6 is centred 200 below row 1.
        float[] itemPos = new float[]{-200, 0, 200};
        for (int i = 0; i < dayCells.length; i++)
            dayCells[i] = new DayCell(i, (Dialog.width / 2) + (i == 6 ? 0 : itemPos[i % 3]), panel.M(1) - 5.0f - itemPos[i / 3], content);
    }

    public static void open() {
        new DailyGiftPopup();
        d.c.c_2.a.h("DailyGift");
    }

    public static void openIfAvailable() {
        if (DailyGiftClock.isNewDay()) {
            open();
        }
    }

    public static int getDay(DailyGiftPopup dailyGiftPopup) {
        return dailyGiftPopup.currentDay;
    }

    public static e_2 getClaimButton(DailyGiftPopup dailyGiftPopup) {
        return dailyGiftPopup.claimButton;
    }

    public static void claimFromCallback(DailyGiftPopup dailyGiftPopup) {
        dailyGiftPopup.onClaimClicked();
    }

    @Override
    public void closeAnimated() {
        MainMenu m = MainMenu.instance;
        if (m != null) m.updateDailyGiftPulse();
        super.closeAnimated();
    }

    public final void onClaimClicked() {
        claimButton.t0(false);
        // When this check fails, the single reward is given straight away with no bonus offer.
        if (!d.c.c_2.a.f()) {
            claimReward(1);
            return;
        }
        BonusDialog.showBonus(
            "Watch ads to receive x2 bonus?",
            () -> claimReward(1),
            () -> claimReward(2)
        );
    }

    public final void claimReward(int multiplier) {
        // The multiplier is 1 or 2. For day 3 it pays bonusDailyLogin[3] or twice that.
        RewardEffects.popup.show(GameConfig.bonusDailyLogin[currentDay] * multiplier, true);
        DailyGiftClock.recordLogin();
        // The cell is marked before currentDay is advanced. After day 6 the saved day is 7 % 7 =
        // 0.
        DayCell.claimCell(dayCells[currentDay]);
        // Advance to the next day, wrapping after the seventh
        saveDay(++currentDay % 7);
    }

    public final void saveDay(int idx) {
        currentDay = idx;
        // This is the same key the constructor reads, so the next popup opens on this day.
        Prefs.putInt("idDay", idx);
    }

}
