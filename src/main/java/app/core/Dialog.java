package app.core;

import d.a.a.g_2;
import d.a.a.u.f_2;
import d.a.a.w.a.a;
import d.a.a.w.a.e_2;
import d.a.a.w.a.i_2;
import d.a.a.w.a.k.d_2;

import app.popup.task.GamePlayScreen;
import app.promo.popup.MainMenu;
import app.promo.popup.QuitGamePopup;
import app.ui.SettingScreen;

public class Dialog extends e_2 {
   /**
    * Copied once at class load, from the sizes GameStage's static block computed.
    */
   public static int width = GameStage.screenWidth;
   public static int height = GameStage.screenHeight;
   public d_2 overlay;
   public e_2 content = new e_2();
   public d_2 background;

   public Dialog() {
      createOverlay();
      addToUiLayer();
   }

   public static void closeTop(boolean ignoreInput) {
      // ignoreInput skips the key check. Only a MainMenu or GamePlayScreen on top reacts; any
      // other top, or an exception, does nothing.
      if(ignoreInput || g_2.d.g(ActorUtils.isDesktop()?131:4)) {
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
         // The last child of the ui layer counts as the top. A non-Dialog there makes the cast
         // fail, and the method returns null.
         if(GameStage.layerGroup(GameStage.Layer.ui).K0().size > 0) {
            return (Dialog)GameStage.layerGroup(GameStage.Layer.ui).K0().peek();
         }
      } catch (Exception e) {
         ;
      }

      return null;
   }

   private void runClose(boolean animated) {
      // Stays i_2.disabled while closing; fadeInTo sets i_2.enabled again.
      this.s0(i_2.disabled);
      this.content.o();
      a bgAnimation;
      // A background exactly screen-wide, or none, gets the plain 0.4 s fade. Narrower panels get
      // the combined 0.6 s action. fadeInTo makes the same test.
      if(this.background == null || width == (int)this.background.I()) {
         bgAnimation = d.a.a.w.a.j.a.i(0.4F);
      } else {
         bgAnimation = d.a.a.w.a.j.a.o(d.a.a.w.a.j.a.i(0.6F), d.a.a.w.a.j.a.A(0.0F, 0.0F, 0.4F, f_2.h));
      }

      // Both close paths play the animation. The flag only picks Z() or t0(false) at the end.
      this.content.k(d.a.a.w.a.j.a.C(bgAnimation, d.a.a.w.a.j.a.w(() -> {
         if(animated) {
            this.Z();
         } else {
            this.t0(false);
         }

      })));
      if(this.overlay != null) {
         this.overlay.k(d.a.a.w.a.j.a.i(0.4F));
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
      // Content is sized to the screen and centred on it. The t0(false) and d = 0 set here are
      // undone by fadeIn.
      this.content.q0((float)width, (float)height);
      this.content.m0((float)(width / 2), (float)(height / 2), 1);
      this.content.j0(1);
      this.A0(this.content);
      this.t0(false);
      this.content.w().d = 0.0F;
      this.fadeIn();
   }

   public final void createOverlay() {
      this.overlay = WidgetFactory.createImageWithTexture(new d.a.a.s.b_2(0.0F, 0.0F, 0.0F, 0.7F), (float)(width / 2), (float)(height / 2), 1, width, height, this);
      // Tapping the overlay acts on the top dialog, not necessarily this one, and only for the
      // kinds closeTop handles.
      ActionUtils.runOnTapSilent(this.overlay, () -> {
         closeTop(true);
      });
   }

   public void fadeIn() {
      this.fadeInTo(0.7F);
   }

   public void fadeInTo(float overlayOpacity) {
      this.content.o();
      this.t0(true);
      this.s0(i_2.enabled);
      a bgAnimation;
      if(this.background == null || width == (int)this.background.I()) {
         bgAnimation = d.a.a.w.a.j.a.h(0.4F);
      } else {
         this.content.o0(0.0F);
         bgAnimation = d.a.a.w.a.j.a.o(d.a.a.w.a.j.a.h(0.4F), d.a.a.w.a.j.a.A(1.0F, 1.0F, 0.5F, f_2.i));
      }

      this.content.k(bgAnimation);
      if(this.overlay != null) {
         this.overlay.w().d = 0.0F;
         this.overlay.k(d.a.a.w.a.j.a.C(d.a.a.w.a.j.a.b(overlayOpacity, 0.4F), d.a.a.w.a.j.a.w(() -> {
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
         this.background = WidgetFactory.createImageFromNameAuto(bg, width / 2, height / 2, 1, this.content);
      } else {
         this.background = WidgetFactory.createImageFromName(bg, (float)(width / 2), (float)(height / 2), 1, width, height, this.content);
      }

      this.addToLayer(layer);
   }
}
