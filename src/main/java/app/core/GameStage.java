package app.core;

import d.a.a.g_2;
import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.h_2;

public class GameStage {
   public static h_2 stage;
   public static int screenWidth;
   public static int screenHeight;

   // Virtual stage size derived from the screen's aspect ratio
   static {
      int w = ActorUtils.getScreenWidth();
      int h = ActorUtils.getScreenHeight();
      // Portrait 1080x2400 has a ratio of 0.45, below 16:9, so the scale is 720/1080 and the
      // result is 720x1600 after truncation.
      float maxResolution = (float)w / (float)h > 1.7777778F?1280.0F / (float)h:720.0F / (float)w;
      screenWidth = (int)((float)w * maxResolution);
      screenHeight = (int)((float)h * maxResolution);
   }

   public GameStage() {
      stage = new h_2(new d.a.a.x.f.a(screenWidth, screenHeight));

      // One group per Layer, in declaration order. layerGroup indexes by ordinal, so the stage's
      // children must be exactly these groups in this order. The static methods need a constructed
      // GameStage, since stage is null until then.
      for(int i = 0; i < GameStage.Layer.values().length; ++i) {
         stage.K(new e_2());
      }

      g_2.d.c(stage);
      g_2.d.a(4, true);
   }

   public static void updateViewport() {
      stage.J(ActorUtils.getDeltaTime());
   }

   public static void addToLayer(GameStage.Layer layer, b_2 actor) {
      layerGroup(layer).A0(actor);
   }

   public static e_2 layerGroup(GameStage.Layer layer) {
      return (e_2)stage.W().get(layer.ordinal());
   }

   public static void renderStage() {
      stage.S();
   }

   public static void moveCamera(int x, int y) {
      stage.a0().n(x, y);
   }

   public static enum Layer {
      game,
      ui,
      other;

      private Layer() {
      }
   }
}
