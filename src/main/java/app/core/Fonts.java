/*
 * Loads BitmapFonts from font/<name>.fnt, with their page image read from font/<name>.png through
 * AtlasLoader and linear filtering. The constructor sets the static defaultFont from AssetCache
 * with markup on and scale 0.7. getDefaultFont builds a new, unscaled font on each call.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import app.asset.AtlasLoader;

public class Fonts {
   public static BitmapFont defaultFont;

   public Fonts() {
      enableMarkup(defaultFont = AssetCache.getFont("font"));
      setScale(defaultFont, 0.7F);
   }

   public static BitmapFont getDefaultFont() {
      return loadFont("font");
   }

   public static BitmapFont loadFont(String name) {
      BitmapFont font = new BitmapFont(Gdx.files.internal("font/" + name + ".fnt"), AtlasLoader.loadRegion("font/" + name + ".png"), false);
      ActorUtils.setLinearFilterOf(font.getRegion());
      return font;
   }

   public static void enableMarkup(BitmapFont font) {
      font.getData().markupEnabled = true;
   }

   public static void setScale(BitmapFont font, float scale) {
      font.getData().setScale(scale);
   }
}
