/*
 * Base popup: a Group on a GameStage layer holding a dark full-screen overlay and a content group
 * with an optional background image. It fades in as soon as it is constructed and fades out when
 * closed. closeTop and topDialog treat the last child of the ui layer as the top dialog. They send
 * the back or escape key, or a tap on the overlay, to the quit popup for the main menu or the
 * settings screen for gameplay.
 */
package app.core;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.popup.task.GamePlayScreen;
import app.promo.popup.MainMenu;
import app.promo.popup.QuitGamePopup;
import app.ui.SettingScreen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Dialog extends Group {
   /**
    * Copied from GameStage's sizes when this class is initialised, so they follow the virtual
    * stage size, not the window size.
    */
   public static int width = GameStage.screenWidth;
   public static int height = GameStage.screenHeight;
   public Image overlay;
   public Group content = new Group();
   public Image background;

   public Dialog() {
      createOverlay();
      // The overlay is added before addToLayer adds content, so content draws above it.
      addToUiLayer();
   }

   public static void closeTop(boolean ignoreInput) {
      // With ignoreInput false, this acts only in the frame the key goes down: ESCAPE on desktop,
      // BACK elsewhere. Top dialogs of other types are left alone, and any exception is swallowed.
      if(ignoreInput || Gdx.input.isKeyJustPressed(ActorUtils.isDesktop()?Input.Keys.ESCAPE:Input.Keys.BACK)) {
         try {
            Dialog top = topDialog();
            if(top != null) {
               if(top instanceof MainMenu) {
                  QuitGamePopup.show();
               } else if(top instanceof GamePlayScreen) {
                  SettingScreen.show(true);
               }
            }
         } catch (Exception e) {
            ;
         }
      }

   }

   public static Dialog topDialog() {
      try {
         // The last child of the ui layer is drawn on top; a non-Dialog there fails the cast and
         // yields null.
         if(GameStage.layerGroup(GameStage.Layer.ui).getChildren().size > 0) {
            return (Dialog)GameStage.layerGroup(GameStage.Layer.ui).getChildren().peek();
         }
      } catch (Exception e) {
         ;
      }

      return null;
   }

   private void runClose(boolean animated) {
      // Stays Touchable.disabled while closing; fadeInTo sets Touchable.enabled again.
      this.setTouchable(Touchable.disabled);
      this.content.clearActions();
      Action bgAnimation;
      // A background that is missing or as wide as the screen just fades out in 0.4 s. A narrower
      // one also shrinks to zero in 0.4 s while fading over 0.6 s.
      if(this.background == null || width == (int)this.background.getWidth()) {
         bgAnimation = Actions.fadeOut(0.4F);
      } else {
         bgAnimation = Actions.parallel(Actions.fadeOut(0.6F), Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.slowFast));
      }

      // Both close paths play the animation. The flag only picks remove() or setVisible(false) at the end.
      this.content.addAction(Actions.sequence(bgAnimation, Actions.run(() -> {
         if(animated) {
            this.remove();
            // The overlay's blank texture was made for this dialog alone, so it goes with it.
            if(this.overlay != null) ((TextureRegionDrawable)this.overlay.getDrawable()).getRegion().getTexture().dispose();
         } else {
            this.setVisible(false);
         }

      })));
      if(this.overlay != null) {
         this.overlay.addAction(Actions.fadeOut(0.4F));
      }

   }

   public void closeAnimated() {
      this.runClose(true);
   }

   public void closeInstantly() {
      this.runClose(false);
   }

   public final void addToUiLayer() {
      this.addToLayer(GameStage.Layer.ui);
   }

   public final void addToLayer(GameStage.Layer layer) {
      GameStage.addToLayer(layer, this);
      // Content is sized to the screen and centred on it. The setVisible(false) and getColor().a = 0 set here are
      // undone by fadeIn.
      this.content.setSize(width, height);
      this.content.setPosition(width / 2, height / 2, Align.center);
      this.content.setOrigin(Align.center);
      this.addActor(this.content);
      this.setVisible(false);
      this.content.getColor().a = 0.0F;
      this.fadeIn();
   }

   public final void createOverlay() {
      // A black image at 0.7 alpha covering the screen, added to this dialog. A tap on it is
      // handled as a back press, without the click sound.
      this.overlay = WidgetFactory.createTintedBlankImage(new Color(0.0F, 0.0F, 0.0F, 0.7F), width / 2, height / 2, Align.center, width, height, this);
      ActionUtils.runOnTapSilent(this.overlay, () -> {
         closeTop(true);
      });
   }

   public void fadeIn() {
      this.fadeInTo(0.7F);
   }

   public void fadeInTo(float overlayOpacity) {
      // Clearing content actions drops any close sequence still running, so reopening during a
      // close stops the pending remove or hide.
      this.content.clearActions();
      this.setVisible(true);
      this.setTouchable(Touchable.enabled);
      Action bgAnimation;
      if(this.background == null || width == (int)this.background.getWidth()) {
         bgAnimation = Actions.fadeIn(0.4F);
      } else {
         // Starting from scale 0, content grows to full size over 0.5 s while fading in over 0.4
         // s.
         this.content.setScale(0.0F);
         bgAnimation = Actions.parallel(Actions.fadeIn(0.4F), Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.pow2Out));
      }

      this.content.addAction(bgAnimation);
      if(this.overlay != null) {
         this.overlay.getColor().a = 0.0F;
         this.overlay.addAction(Actions.sequence(Actions.alpha(overlayOpacity, 0.4F), Actions.run(() -> {
         })));
      }

   }

   public Dialog(String bg) {
      this(GameStage.Layer.ui, bg);
   }

   public Dialog(GameStage.Layer layer, String bg) {
      // Names starting with "bg" are stretched over the whole screen
      if(!bg.substring(0, 2).equals("bg")) {
         this.createOverlay();
         this.background = WidgetFactory.createImageFromNameAuto(bg, width / 2, height / 2, Align.center, this.content);
      } else {
         this.background = WidgetFactory.createImageFromName(bg, width / 2, height / 2, Align.center, width, height, this.content);
      }

      this.addToLayer(layer);
   }
}
