package app.core;

import d.a.a.g_2;
import d.a.a.s.s.b_2;

import app.asset.AtlasLoader;

public class Fonts {
   public static b_2 defaultFont;

   public Fonts() {
      // Takes the font from AssetCache, not from loadFont.
      setLinear(defaultFont = AssetCache.getFont("font"));
      setScale(defaultFont, 0.7F);
   }

   public static b_2 getDefaultFont() {
      // Builds a new font on every call; defaultFont is neither read nor set.
      return loadFont("font");
   }

   public static b_2 loadFont(String name) {
      // The name "font" reads font/font.fnt and font/font.png. The image goes through AtlasLoader.
      b_2 font = new b_2(g_2.e.b("font/" + name + ".fnt"), AtlasLoader.loadAtlas("font/" + name + ".png"), false);
      ActorUtils.setLinearFilterOf(font.o());
      return font;
   }

   public static void setLinear(b_2 font) {
      font.j().q = true;
   }

   public static void setScale(b_2 font, float scale) {
      font.j().l(scale);
   }
}
