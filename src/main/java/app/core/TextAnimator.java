/*
 * Runs scene2d actions that animate text: a floating label that rises and fades, a number that
 * counts from one value to another, and a typewriter reveal. Each label animator clears the
 * label's actions before adding its own, so a new call replaces one still running.
 */
package app.core;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;

public class TextAnimator {
   public static void showFloatingText(Actor target, String text, Color color, float fontScale, float x, float y, int align, Group parent) {
      if(target != null) {
         // With a target, x and y are offsets from target.getX(Align.center) and target.getY(Align.center); without one they
         // are used as given.
         x = target.getX(Align.center) + x;
         y = target.getY(Align.center) + y;
      }

      // The label rises 100 units over 1 s, fades over another 1 s, then removes itself from its
      // parent.
      WidgetFactory.createLabel(text, color, fontScale, x, y, align, 720.0F, 200.0F, parent).addAction(Actions.sequence(Actions.moveBy(0.0F, 100.0F, 1.0F), Actions.fadeOut(1.0F), Actions.removeActor()));
   }

   public static void animateNumber(final Label label, final String prefix, final long from, final long to, final float duration) {
      label.clearActions();
      label.addAction(new Action() {
         public float remaining = duration;
         public float current = from;

         public boolean act(float delta) {
            // Each frame adds (to - from) / duration times delta; from 0 to 100 over 2 s at delta
            // 0.5 adds 25. Once time runs out, or current lands exactly on to, the final branch
            // shows to itself, so truncation never leaves a wrong last value.
            if(!(this.remaining <= 0.0F) && this.current != to) {
               this.current += (to - from) / duration * delta;
               ActorUtils.setLabelTextNoWrap(label, prefix + (long)this.current);
               this.remaining -= delta;
               return false;
            } else {
               label.clearActions();
               this.current = to;
               ActorUtils.setLabelTextNoWrap(label, prefix + to);
               return true;
            }
         }
      });
   }

   public static void animateFormattedNumber(final Label label, final String prefix, final long from, final long to, final float duration) {
      label.clearActions();
      label.addAction(new Action() {
         public float remaining = duration;
         public float current = from;

         public boolean act(float delta) {
            if(!(this.remaining <= 0.0F) && this.current != to) {
               // Same count as animateNumber, but each shown value goes through formatWithCommas.
               this.current += (to - from) / duration * delta;
               ActorUtils.setLabelTextNoWrap(label, prefix + NumberFormatter.formatWithCommas((long)this.current));
               this.remaining -= delta;
               return false;
            } else {
               label.clearActions();
               this.current = to;
               ActorUtils.setLabelTextNoWrap(label, prefix + NumberFormatter.formatWithCommas(to));
               return true;
            }
         }
      });
   }

   public static void typewriter(final Label label, final String text, final boolean markup, final float duration) {
      label.clearActions();
      label.addAction(Actions.forever(Actions.delay(0.0F, new Action() {
         public int shown = 0;
         public float remaining;
         public float step;
         public float timer;

         {
            // step is the time per character: 2 s over a 10-character text gives 0.2 s. The timer
            // starts at one step, so the first character shows after it.
            this.step = this.remaining = duration;
            this.timer = this.step = this.step / text.length();
         }

         public boolean act(float delta) {
            // When the total duration has passed, the full text is shown whatever count was
            // reached, and clearing the label's actions ends the forever wrapper.
            if(this.remaining <= 0.0F) {
               label.clearActions();
               if(markup) {
                  ActorUtils.setLabelText(label, text, true);
               } else {
                  label.setText(text);
               }

               return true;
            } else {
               if(this.timer <= 0.0F) {
                  if(markup) {
                     ActorUtils.setLabelText(label, text.substring(0, ++this.shown), true);
                  } else {
                     label.setText(text.substring(0, ++this.shown));
                  }

                  this.timer = this.step;
               }

               this.remaining -= delta;
               this.timer -= delta;
               return false;
            }
         }
      })));
   }
}
