package app.core;

import com.badlogic.gdx.graphics.Color;

public class Colors {
   public static final Color RED;
   public static final Color GOLD;

   static {
      RED = new Color(1.0F, 0.0F, 0.0F, 1.0F);
      GOLD = new Color(1.0F, 0.92F, 0.016F, 1.0F);
   }

   public static final String toHex(Color color) {
      // Components are scaled by 255 and truncated; alpha is ignored. GOLD gives 255, 234 and 4,
      // so "#ffea04", and RED gives "#ff0000". Components outside 0..1 can print more than two hex
      // digits each.
      return String.format("#%02x%02x%02x", (int)(color.r * 255.0F), (int)(color.g * 255.0F), (int)(color.b * 255.0F));
   }

   public static final String toBracketHex(Color color) {
      // RED becomes "[#ff0000]".
      return "[" + toHex(color) + "]";
   }

   public static final String colorize(Color color, Object text) {
      // For colour Color.WHITE the text is returned unchanged; otherwise it is wrapped as
      // "[#rrggbb]text[]". A null text throws in the first case and prints "null" in the second.
      return color.equals(Color.WHITE)?text.toString():toBracketHex(color) + text + "[]";
   }

   public static final String redText(Object text) {
      return colorize(RED, text);
   }

   public static final String goldText(Object text) {
      return colorize(GOLD, text);
   }
}
