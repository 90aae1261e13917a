/*
 * Attaches scene2d listeners and actions to actors: tap callbacks with or without the click sound,
 * a press-and-release pop effect, and a tap that opens the platform text input for a label.
 * addPopAnimation stacks two ClickListeners on one actor, so both fire for the same tap. One tints
 * the actor grey on press and bounces it on release. The other comes from addClickListener and
 * runs the callback and the sound.
 */
package app.core;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class ActionUtils {
   public static void setBlending(Actor actor, boolean enabled) {
      applyBlending(actor, enabled);
   }

   /**
    * Example with scale 1, depth 0.02 and duration 0.1: the actor shrinks to 0.98 over 0.1 s and
    * returns to 1 over another 0.1 s.
    */
   public static void bounce(Actor actor, float scale, float depth, float duration) {
      bounceAction(actor, scale, depth, duration);
   }

   public static void runOnTap(Actor actor, Runnable onTap) {
      addClickListener(actor, onTap, true);
   }

   public static void runOnTapSilent(Actor actor, Runnable onTap) {
      addClickListener(actor, onTap, false);
   }

   /**
    * Runs only when event.getButton() is 0. The sound plays after onTap, and also when onTap is null.
    */
   public static void addClickListener(final Actor actor, final Runnable onTap, final boolean playSound) {
      actor.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            if(event.getButton() == 0) {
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

   public static void addPopAnimation(final Actor actor, Runnable onTap, boolean playSound) {
      // The centre origin makes the bounce scale around the middle of the actor rather than its
      // lower-left corner.
      actor.setOrigin(Align.center);
      actor.addListener(new ClickListener() {
         @Override
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // touchDown returns true for every pointer so the listener receives the matching
            // touchUp; only the first pointer dims the actor.
            if(pointer != 0) {
               return true;
            } else {
               ActionUtils.setBlending(actor, false);
               return true;
            }
         }

         @Override
         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if(pointer == 0) {
               ActionUtils.setBlending(actor, true);
               ActionUtils.bounce(actor, 1.0F, 0.02F, 0.1F);
            }
         }
      });
      addClickListener(actor, onTap, playSound);
   }

   public static void addPopWithAction(Actor actor, Runnable onTap) {
      addPopAnimation(actor, onTap, true);
   }

   /**
    * For a Group only its first child is tinted, so a group with no children throws. WHITE leaves
    * the texture as drawn and LIGHT_GRAY darkens it.
    */
   public static void applyBlending(Actor actor, boolean enabled) {
      if(actor instanceof Group) {
         actor = ((Group)actor).getChildren().get(0);
      }

      actor.setColor(enabled?Color.WHITE:Color.LIGHT_GRAY);
   }

   public static void bounceAction(Actor actor, float scale, float depth, float duration) {
      float minScale = scale - depth;
      actor.addAction(Actions.sequence(Actions.scaleTo(minScale, minScale, duration), Actions.scaleTo(scale, scale, duration)));
   }

   /**
    * Tapping the dialog plays the click sound and opens Gdx.input.getTextInput, with placeholder
    * as the title argument and an empty hint. The entered text replaces the label's text.
    */
   public static void submitText(final Group dialog, final Label label, final Runnable onComplete, final Runnable onCancel, final String placeholder) {
      runOnTap(dialog, new Runnable() {
         public void run() {
            // Acts only while dialog.isTouchable() is true. The dialog stays Touchable.disabled until input
            // returns a value or is cancelled. Both paths enable it before running their callback,
            // and null callbacks are skipped. The label's current text is passed as the initial
            // value.
            if(dialog.isTouchable()) {
               dialog.setTouchable(Touchable.disabled);
               Gdx.input.getTextInput(new Input.TextInputListener() {
                  public void input(String value) {
                     dialog.setTouchable(Touchable.enabled);
                     label.setText(value);
                     if(onComplete != null) {
                        onComplete.run();
                     }

                  }

                  public void canceled() {
                     dialog.setTouchable(Touchable.enabled);
                     if(onCancel != null) {
                        onCancel.run();
                     }

                  }
               }, placeholder, "" + label.getText(), "");
            }
         }
      });
   }
}
