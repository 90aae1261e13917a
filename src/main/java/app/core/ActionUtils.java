package app.core;

import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.f_2;
import d.a.a.w.a.i_2;
import d.a.a.w.a.k.g_2;
import d.a.a.w.a.l.c_2;

public class ActionUtils {
   public static void setBlending(b_2 actor, boolean enabled) {
      applyBlending(actor, enabled);
   }

   public static void bounce(b_2 actor, float scale, float depth, float duration) {
      bounceAction(actor, scale, depth, duration);
   }

   public static void runOnTap(b_2 actor, Runnable onTap) {
      addClickListener(actor, onTap, true);
   }

   public static void runOnTapSilent(b_2 actor, Runnable onTap) {
      addClickListener(actor, onTap, false);
   }

   /**
    * Runs only when event.q() is 0. The sound plays after onTap, and also when onTap is null.
    */
   public static void addClickListener(final b_2 actor, final Runnable onTap, final boolean playSound) {
      actor.m(new c_2() {
         public void l(f_2 event, float x, float y) {
            if(event.q() == 0) {
               if(onTap != null) {
                  onTap.run();
               }

               if(playSound) {
                  SoundManager.playClick();
               }

            }
         }
      });
   }

   /**
    * Pressing button 0 turns blending off; releasing it turns blending back on and bounces the
    * actor. Other buttons still return true. The click listener is added after this one.
    */
   public static void addPopAnimation(final b_2 actor, Runnable onTap, boolean playSound) {
      actor.j0(1);
      actor.m(new c_2() {
         public boolean i(f_2 event, float x, float y, int button, int pointer) {
            if(button != 0) {
               return true;
            } else {
               ActionUtils.setBlending(actor, false);
               return true;
            }
         }

         public void k(f_2 event, float x, float y, int button, int pointer) {
            if(button == 0) {
               ActionUtils.setBlending(actor, true);
               ActionUtils.bounce(actor, 1.0F, 0.02F, 0.1F);
            }
         }
      });
      addClickListener(actor, onTap, playSound);
   }

   public static void addPopWithAction(b_2 actor, Runnable onTap) {
      addPopAnimation(actor, onTap, true);
   }

   public static void applyBlending(b_2 actor, boolean enabled) {
      if(actor instanceof e_2) {
         // A group delegates to its first child, so it needs at least one child.
         actor = (b_2)((e_2)actor).K0().get(0);
      }

      ((b_2)actor).f0(enabled?d.a.a.s.b_2.e:d.a.a.s.b_2.f);
   }

   public static void bounceAction(b_2 actor, float scale, float depth, float duration) {
      // Two steps of duration each: first to minScale, e.g. 1.0 - 0.02 = 0.98, then back to scale.
      float minScale = scale - depth;
      actor.k(d.a.a.w.a.j.a.C(d.a.a.w.a.j.a.z(minScale, minScale, duration), d.a.a.w.a.j.a.z(scale, scale, duration)));
   }

   public static void submitText(final e_2 dialog, final g_2 label, final Runnable onComplete, final Runnable onCancel, final String placeholder) {
      runOnTap(dialog, new Runnable() {
         public void run() {
            // Acts only while dialog.Q() is true. The dialog stays i_2.disabled until input
            // returns a value or is cancelled. Both paths enable it before running their callback,
            // and null callbacks are skipped. The label's current text is passed as the initial
            // value.
            if(dialog.Q()) {
               dialog.s0(i_2.disabled);
               d.a.a.g_2.d.b(new d.a.a.i_2.b_2() {
                  public void a(String value) {
                     dialog.s0(i_2.enabled);
                     label.L0(value);
                     if(onComplete != null) {
                        onComplete.run();
                     }

                  }

                  public void b() {
                     dialog.s0(i_2.enabled);
                     if(onCancel != null) {
                        onCancel.run();
                     }

                  }
               }, placeholder, "" + label.E0(), "");
            }
         }
      });
   }
}
