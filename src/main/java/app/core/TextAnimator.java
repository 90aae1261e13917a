package app.core;

import d.a.a.w.a.a;
import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.k.g_2;

public class TextAnimator {
   public static void showFloatingText(b_2 target, String text, d.a.a.s.b_2 color, float fontScale, float x, float y, int align, e_2 parent) {
      if(target != null) {
         // With a target, x and y are offsets from target.K(1) and target.M(1); without one they
         // are used as given.
         x = target.K(1) + x;
         y = target.M(1) + y;
      }

      WidgetFactory.createTextButtonNoStyle(text, color, fontScale, x, y, align, 720.0F, 200.0F, parent).k(d.a.a.w.a.j.a.D(d.a.a.w.a.j.a.k(0.0F, 100.0F, 1.0F), d.a.a.w.a.j.a.i(1.0F), d.a.a.w.a.j.a.q()));
   }

   /**
    * Each frame adds (to - from) / duration * delta; 0 to 500 over 2 s at delta 0.016 adds 4 per
    * frame. It stops once time runs out or current equals to, then shows the exact to, since the
    * float may drift for large values. A duration of 0 or less shows to on the first frame.
    */
   public static void animateNumber(final g_2 label, final String prefix, final long from, final long to, final float duration) {
      label.o();
      label.k(new a() {
         public float remaining = duration;
         public float current = from;

         public boolean a(float delta) {
            if(!(this.remaining <= 0.0F) && this.current != (float)to) {
               this.current += (long)(from > to?-(from - to):to - from) / duration * delta;
               ActorUtils.setLabelTextNoWrap(label, prefix + (long)this.current);
               this.remaining -= delta;
               return false;
            } else {
               label.o();
               this.current = (float)to;
               ActorUtils.setLabelTextNoWrap(label, prefix + to);
               return true;
            }
         }
      });
   }

   /**
    * Same stepping as animateNumber. Intermediate values at or below 0 display as "0" through
    * formatWithCommas.
    */
   public static void animateFormattedNumber(final g_2 label, final String prefix, final long from, final long to, final float duration) {
      label.o();
      label.k(new a() {
         public float remaining = duration;
         public float current = from;

         public boolean a(float delta) {
            if(!(this.remaining <= 0.0F) && this.current != (float)to) {
               this.current += (long)(from > to?-(from - to):to - from) / duration * delta;
               ActorUtils.setLabelTextNoWrap(label, prefix + NumberFormatter.formatWithCommas((long)this.current));
               this.remaining -= delta;
               return false;
            } else {
               label.o();
               this.current = (float)to;
               ActorUtils.setLabelTextNoWrap(label, prefix + NumberFormatter.formatWithCommas(to));
               return true;
            }
         }
      });
   }

   /**
    * step = duration / text.length, and one more character appears each step, the first after one
    * step: "Hello" over 1 s shows a character every 0.2 s. When time runs out the full text is
    * set, even if frames fell behind. Empty text never steps and is set only at the end.
    */
   public static void typewriter(final g_2 label, final String text, final boolean markup, final float duration) {
      label.o();
      label.k(d.a.a.w.a.j.a.j(d.a.a.w.a.j.a.g(0.0F, new a() {
         public int shown = 0;
         public float remaining;
         public float step;
         public float timer;

         {
            this.step = this.remaining = duration;
            this.timer = this.step = this.step / (float)text.length();
         }

         public boolean a(float delta) {
            if(this.remaining <= 0.0F) {
               label.o();
               if(markup) {
                  ActorUtils.setLabelText(label, text, true);
               } else {
                  label.L0(text);
               }

               return true;
            } else {
               if(this.timer <= 0.0F) {
                  if(markup) {
                     ActorUtils.setLabelText(label, text.substring(0, ++this.shown), true);
                  } else {
                     label.L0(text.substring(0, ++this.shown));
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
