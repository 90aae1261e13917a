/*
 * Owns the single static Stage, with a FitViewport sized from the screen and one Group per Layer
 * value added in enum order. layerGroup finds a layer's group by its ordinal, so game draws first,
 * then ui, then other on top. The constructor must run before any layer call.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.Input;

public class GameStage {
   public static Stage stage;
   public static int screenWidth;
   public static int screenHeight;

   // Virtual stage size derived from the screen's aspect ratio
   static {
      int w = ActorUtils.getScreenWidth();
      int h = ActorUtils.getScreenHeight();
      // Example: a 1080 x 1920 screen has ratio 0.5625, so scale is 720 / 1080 and the stage is
      // 720 x 1280.
      float scale = (float)w / (float)h > 1.7777778F?1280.0F / (float)h:720.0F / (float)w;
      screenWidth = (int)(w * scale);
      screenHeight = (int)(h * scale);
   }

   public GameStage() {
      stage = new Stage(new FitViewport(screenWidth, screenHeight));

      for(int i = 0; i < GameStage.Layer.values().length; ++i) {
         stage.addActor(new Group());
      }

      Gdx.input.setInputProcessor(stage);
      // Catching BACK keeps the Android back key from leaving the app; Dialog.closeTop reads it
      // instead.
      Gdx.input.setCatchKey(Input.Keys.BACK, true);
   }

   public static void actStage() {
      stage.act(ActorUtils.getDeltaTime());
   }

   public static void addToLayer(GameStage.Layer layer, Actor actor) {
      layerGroup(layer).addActor(actor);
   }

   public static Group layerGroup(GameStage.Layer layer) {
      return (Group)stage.getActors().get(layer.ordinal());
   }

   public static void renderStage() {
      stage.draw();
   }

   public static void resizeViewport(int width, int height) {
      stage.getViewport().update(width, height);
   }

   public static enum Layer {
      game,
      ui,
      other;

      private Layer() {
      }
   }
}
