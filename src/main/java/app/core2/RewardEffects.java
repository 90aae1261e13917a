/*
 * Plays coin-reward visuals. showRewardEffect floats a delayed text label upward, then fades and
 * removes it. RewardPopup is a dialog that shakes a closed gift, swaps in the open gift with
 * particles and a "+ $amount" label, and closes itself afterwards. RewardPopup.show credits the
 * money before any animation starts, so the balance does not depend on the dialog finishing.
 */
package app.core2;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.core.Dialog;
import app.core.NumberFormatter;
import app.core.ActorUtils;
import app.core.ParticleActor;
import app.core.SoundManager;
import app.core.WidgetFactory;

import app.core.Platform;

public class RewardEffects {
    public static void showRewardEffect(float startTime, float scale, String text, Color color, int textAlign, float  x, float y, float moveY, float width, Group parent) {
        // The label is created empty, so nothing is visible until startTime has passed.
        Label label = WidgetFactory.createLabelAligned("", textAlign, color, scale, x, y, Align.center, width, 0, parent);
        // Timeline: wait startTime, set the text and play the coin sound, rise moveY over 1.3s,
        // hold 1.5s, fade 0.5s, then remove itself. That totals startTime plus 3.3s.
        label.addAction(Actions.sequence(Actions.delay(startTime, Actions.run(() -> {
            ActorUtils.setLabelTextNoWrap(label, text);
            SoundManager.playCoin();
        })), Actions.moveBy(0, moveY, 1.3f, Interpolation.pow2Out), Actions.delay(1.5f, Actions.fadeOut(0.5f)), Actions.removeActor()));
    }

    public static class RewardPopup extends Dialog {
        public static void show(int reward, boolean isAddMoney) {
            // The reward is added here, immediately; the dialog below only displays it.
            if (isAddMoney) PlayerData.addMoney(reward);
            new RewardPopup().showGift(reward);
            Platform.instance.logEvent("Reward");
        }


        public final void showGift(int reward) {
            SoundManager.playOpenGift();
            Image imgGift = WidgetFactory.createImageFromNameAuto("giftClose", width / 2, height / 2, Align.center, content);
            new ParticleActor(ParticleActor.victory2Effect, imgGift.getX(Align.center), imgGift.getY(Align.center) - 60, 2.3f, true, true, content).setZIndex(1);

            // The shake runs 10 cycles of 0.1s each, about 1s, and returns to the start position
            // after each cycle. The scale-up and the gift swap then start together.
            imgGift.addAction(Actions.sequence(Actions.repeat(10, Actions.sequence(
                    Actions.moveBy(15, 15, 0.05f),
                    Actions.moveBy(-15, -15, 0.05f)
            )), Actions.parallel(
                    Actions.scaleTo(1.3f, 1.3f, 0.5f, Interpolation.fastSlow),
                    Actions.run(() -> {
                        // The image is replaced with the open gift and its origin is re-centred,
                        // so the ongoing scale grows from the middle.
                        ActorUtils.placeNamedImageAtSize(imgGift, "giftOpen");
                        imgGift.setOrigin(Align.center);

                        new ParticleActor(ParticleActor.fireworkEffect, imgGift.getX(Align.center), imgGift.getY(Align.center), 3f, false, true, content);
                        new ParticleActor(ParticleActor.coinEffect, imgGift.getX(Align.center), imgGift.getY(Align.center) - 50, 2f, false, true, content);
                        RewardEffects.showRewardEffect(0, 2.3f, "+ $"+ NumberFormatter.formatWithCommas(reward), Color.YELLOW, Align.center, imgGift.getX(Align.center), imgGift.getY(Align.center), 250,width, content);
                        // Closes the dialog 3 seconds after the gift opens.
                        content.addAction(Actions.delay(3, Actions.run(()->closeAnimated())));

                    })
            )));
        }
    }

}
