package app.popup.task;

import d.a.a.u.f_2;
import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.j.d_2;
import d.a.a.w.a.j.q;
import d.a.a.w.a.k.o;
import d.c.c_2;

import app.core.ActorUtils;
import app.core.Dialog;
import app.core.ParticleActor;
import app.core.SoundManager;
import app.core.WidgetFactory;

/**
 * Full-screen "COMPLETE" celebration for a finished task.
 * The word is built from individually animated letter images and followed
 * by particle fireworks and sound effects. Closes itself after five seconds.
 */
public class CompleteTaskScreen extends Dialog {

    // Singleton reference for external access
    public static CompleteTaskScreen instance;

    // Suffixes of the letter image names, in reading order
    public static String[] letterTextures = {"C", "O", "M", "P", "L", "E1", "T", "E2"};

    /** Show the COMPLETE screen and log the "CompleteTask" event. */
    public static void show() {
        // Nothing here keeps the new screen; its constructor sets instance and schedules its own
        // close.
        c_2.a.j();
        new CompleteTaskScreen();
        c_2.a.h("CompleteTask");
    }

    /**
     * Build the row of letter images inside a Table.
     * Each letter flies in from the left with staggered timing (when animated=true).
     * @param animated if true, letters animate in from off-screen; otherwise placed statically
     * @param y vertical position of the table
     */
    public static o createCompleteText(boolean animated, float centerX, float y, int alignment, float screenWidth, e_2 parent) {
        o table = WidgetFactory.createTableNoName(centerX, y, alignment, screenWidth, 300, parent);
        // One letter per entry of letterTextures, so each suffix needs a matching "txtComplete_"
        // image; the second E is split into E1 and E2 to name two different images.
        for (int i = 0; i < letterTextures.length; i++) {
            b_2 letter = WidgetFactory.createImageFromNameSimple("txtComplete_" + letterTextures[i], parent);
            ActorUtils.scaleUniform(letter, 0.9f);
            letter.j0(1);
            float w = letter.I();
            float h = letter.y();
            d.a.a.w.a.k.b_2 cell = table.V0(letter);
            cell.n(w, h);
            cell.p(5);
            if (animated) {
                // The first argument grows with the word: 8 letters times 0.1 gives 0.8.
                d_2 rotWobble = a.g(letterTextures.length * 0.1f,
                        a.j(a.C(
                                a.s(5, 0.5f),
                                a.s(-5, 0.5f))));
                q flyIn = a.C(
                        a.o(
                                a.w(() -> SoundManager.playWord()),
                                a.l(-screenWidth, 0, 0.6f, new f_2.q(1))
                        ),
                        rotWobble);
                // The per-letter offset is i * 0.1 + 0.5, so "C" gets 0.5 and the last letter
                // (index 7) gets 1.2, which produces the staggered order.
                q sequence = a.C(
                        a.f(i * 0.1f + 0.5f),
                        flyIn
                );
                letter.k(sequence);
            }
        }
        return table;
    }

    public CompleteTaskScreen() {
        // instance always points to the most recently built screen.
        instance = this;
        playIntro(width, height, content);
        // The intro's timings (1.5 for the static copy, six bursts 0.5 apart after 1) fit inside
        // this 5-second window.
        ActorUtils.addRunAction(content, 5, () -> closeAnimated());
    }

    /**
     * Full intro sequence:
     * 1. Letters fly in from the left
     * 2. After 1.5s a static copy of the word fades in and scales
     * 3. 6 random firework bursts with sound effects
     * 4. The flown-in letters move off to the right
     */
    public static void playIntro(float screenW, float screenH, e_2 parent) {
        // The word sits 100 above the vertical centre; the static copy below uses the same centerY
        // so both versions line up.
        float centerY = screenH / 2 + 100f;
        o table = createCompleteText(true, screenW, centerY, 8, screenW, parent);
        // Separate group holding the static copy of the word
        e_2 group = new e_2();
        parent.A0(group);
        ActorUtils.applyTransform(group, screenW / 2, centerY, 1, screenW, 300, parent);
        // Duplicate the letter visuals inside the group
        createCompleteText(false, 0, 0, 12, screenW, group);
        group.w().d = 0;
        ActorUtils.setUniformSize(group, 2);
        group.k(a.g(1.5f,
                a.C(
                        a.o(
                                a.h(0.5f),
                                a.A(1, 1, 0.5f, new f_2.p(1))),
                        a.g(
                                0,
                                a.o(
                                        a.i(1),
                                        a.z(2, 2, 1.2f))))));
        group.k(a.g(1,
                a.C(
                        a.r(6, a.C(
                                a.w(() ->
                                {
                                    float cx = screenW / 2;
                                    float cy = screenH / 2;
                                    // Bursts land within 300 either side of the horizontal centre
                                    // and 100 to 400 above the vertical centre, around the word at
                                    // +100.
                                    ParticleActor p = new ParticleActor(ParticleActor.fireworkEffect,
                                            ActorUtils.randomFloat(cx - 300, cx + 300),
                                            ActorUtils.randomFloat(cy + 100, cy + 400), 1, false, true, parent);
                                    p.v0(1);
                                    SoundManager.playFirework();
                                }),
                                a.f(0.5f)
                        )),
                        a.w(() -> table.k(a.o(a.g(0.2f, a.w(() -> SoundManager.playWord2())), a.l(720, 0, 0.5f, f_2.h)))))));
    }


}
