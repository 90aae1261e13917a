package app.popup.task;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.core.Platform;

import app.core.ActorUtils;
import app.core.Dialog;
import app.core.ParticleActor;
import app.core.SoundManager;
import app.core.WidgetFactory;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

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
        Platform.instance.showInterstitial();
        new CompleteTaskScreen();
        Platform.instance.logEvent("CompleteTask");
    }

    /**
     * Build the row of letter images inside a Table.
     * Each letter flies in from the left with staggered timing (when animated=true).
     * @param animated if true, letters animate in from off-screen; otherwise placed statically
     * @param y vertical position of the table
     */
    public static Table createCompleteText(boolean animated, float centerX, float y, int alignment, float screenWidth, Group parent) {
        Table table = WidgetFactory.createTableNoName(centerX, y, alignment, screenWidth, 300, parent);
        // One letter per entry of letterTextures, so each suffix needs a matching "txtComplete_"
        // image; the second E is split into E1 and E2 to name two different images.
        for (int i = 0; i < letterTextures.length; i++) {
            Actor letter = WidgetFactory.createImageFromNameSimple("txtComplete_" + letterTextures[i], parent);
            ActorUtils.scaleUniform(letter, 0.9f);
            letter.setOrigin(Align.center);
            float w = letter.getWidth();
            float h = letter.getHeight();
            Cell cell = table.add(letter);
            cell.size(w, h);
            cell.space(5);
            if (animated) {
                // The first argument grows with the word: 8 letters times 0.1 gives 0.8.
                DelayAction rotWobble = Actions.delay(letterTextures.length * 0.1f,
                        Actions.forever(Actions.sequence(
                                Actions.rotateBy(5, 0.5f),
                                Actions.rotateBy(-5, 0.5f))));
                SequenceAction flyIn = Actions.sequence(
                        Actions.parallel(
                                Actions.run(() -> SoundManager.playWord()),
                                Actions.moveBy(-screenWidth, 0, 0.6f, new Interpolation.SwingOut(1))
                        ),
                        rotWobble);
                // The per-letter offset is i * 0.1 + 0.5, so "C" gets 0.5 and the last letter
                // (index 7) gets 1.2, which produces the staggered order.
                SequenceAction sequence = Actions.sequence(
                        Actions.delay(i * 0.1f + 0.5f),
                        flyIn
                );
                letter.addAction(sequence);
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
    public static void playIntro(float screenW, float screenH, Group parent) {
        // The word sits 100 above the vertical centre; the static copy below uses the same centerY
        // so both versions line up.
        float centerY = screenH / 2 + 100f;
        Table table = createCompleteText(true, screenW, centerY, Align.left, screenW, parent);
        // Separate group holding the static copy of the word
        Group group = new Group();
        parent.addActor(group);
        ActorUtils.applyTransform(group, screenW / 2, centerY, Align.center, screenW, 300, parent);
        // Duplicate the letter visuals inside the group
        createCompleteText(false, 0, 0, Align.bottomLeft, screenW, group);
        group.getColor().a = 0;
        ActorUtils.setScaleCentered(group, 2);
        group.addAction(Actions.delay(1.5f,
                Actions.sequence(
                        Actions.parallel(
                                Actions.fadeIn(0.5f),
                                Actions.scaleTo(1, 1, 0.5f, new Interpolation.SwingIn(1))),
                        Actions.delay(
                                0,
                                Actions.parallel(
                                        Actions.fadeOut(1),
                                        Actions.scaleTo(2, 2, 1.2f))))));
        group.addAction(Actions.delay(1,
                Actions.sequence(
                        Actions.repeat(6, Actions.sequence(
                                Actions.run(() ->
                                {
                                    float cx = screenW / 2;
                                    float cy = screenH / 2;
                                    // Bursts land within 300 either side of the horizontal centre
                                    // and 100 to 400 above the vertical centre, around the word at
                                    // +100.
                                    ParticleActor p = new ParticleActor(ParticleActor.fireworkEffect,
                                            ActorUtils.randomFloat(cx - 300, cx + 300),
                                            ActorUtils.randomFloat(cy + 100, cy + 400), 1, false, true, parent);
                                    p.setZIndex(1);
                                    SoundManager.playFirework();
                                }),
                                Actions.delay(0.5f)
                        )),
                        Actions.run(() -> table.addAction(Actions.parallel(Actions.delay(0.2f, Actions.run(() -> SoundManager.playWord2())), Actions.moveBy(720, 0, 0.5f, Interpolation.slowFast)))))));
    }


}
