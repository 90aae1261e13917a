package app.core2;

import d.a.a.s.b_2;
import d.a.a.u.f_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.k.d_2;
import d.a.a.w.a.k.g_2;

import app.core.Dialog;
import app.core.NumberFormatter;
import app.core.ActorUtils;
import app.core.ParticleActor;
import app.core.SoundManager;
import app.core.WidgetFactory;

import app.core.Platform;

public class RewardEffects {
    /**
     * Floats a reward label from (x, y) by moveY. The label starts empty; its text and the coin
     * sound are applied only once the sequence reaches the lambda.
     */
    public static void showRewardEffect(float startTime, float scale, String text, b_2 font, int color, float  x, float y, float moveY, float width, e_2 parent) {
        g_2 buttonParticle = WidgetFactory.createTextButtonWithStyle("", color, font, scale, x, y, 1, width, 0, parent);
        buttonParticle.k(a.E(a.g(startTime, a.w(() -> {
            ActorUtils.setLabelTextNoWrap(buttonParticle, text);
            SoundManager.playCoin();
        })), a.l(0, moveY, 1.3f, f_2.i), a.g(1.5f, a.i(0.5f)), a.q()));
    }

    public static class RewardPopup extends Dialog {
        /**
         * Money is credited before the popup appears. With isAddMoney false only the animation
         * plays.
         */
        public static void show(int reward, boolean isAddMoney) {
            if (isAddMoney) PlayerData.addMoney(reward);
            new RewardPopup().showGift(reward);
            Platform.instance.logScreen("Reward");
        }


        public final void showGift(int reward) {
            SoundManager.playOpenGift();
            d_2 imgGift = WidgetFactory.createImageFromNameAuto("giftClose", width / 2, height / 2, 1, content);
            new ParticleActor(ParticleActor.victory2Effect, imgGift.K(1), imgGift.M(1) - 60, 2.3f, true, true, content).v0(1);

            // Everything after the closed gift runs from the lambda at the end of this sequence:
            // the opened image, particles, reward text and the queued close.
            imgGift.k(a.C(a.r(10, a.C(
                    a.k(15, 15, 0.05f),
                    a.k(-15, -15, 0.05f)
            )), a.o(
                    a.A(1.3f, 1.3f, 0.5f, f_2.j),
                    a.w(() -> {
                        ActorUtils.placeNamedImageAtSize(imgGift, "giftOpen");
                        imgGift.j0(1);

                        new ParticleActor(ParticleActor.fireworkEffect, imgGift.K(1), imgGift.M(1), 3f, false, true, content);
                        new ParticleActor(ParticleActor.coinEffect, imgGift.K(1), imgGift.M(1) - 50, 2f, false, true, content);
                        RewardEffects.showRewardEffect(0, 2.3f, "+ $"+ NumberFormatter.formatWithCommas(reward), b_2.x, 1, imgGift.K(1), imgGift.M(1), 250,width, content);
                        content.k(a.g(3, a.w(()->closeAnimated())));

                    })
            )));
        }
    }

}
