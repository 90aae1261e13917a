package app.core;

import com.badlogic.gdx.graphics.Color;

public class Colors {
   public static final Color RED;
   public static final Color GOLD;

   static {
      new Color(1.0F, 1.0F, 1.0F, 0.0F);
      new Color(1.0F, 1.0F, 1.0F, 1.0F);
      new Color(0.0F, 0.0F, 0.0F, 1.0F);
      new Color(0.75F, 0.75F, 0.75F, 1.0F);
      new Color(0.75F, 0.75F, 0.75F, 1.0F);
      new Color(0.5F, 0.5F, 0.5F, 1.0F);
      new Color(0.5F, 0.5F, 0.5F, 1.0F);
      new Color(0.25F, 0.25F, 0.25F, 1.0F);
      new Color(0.125F, 0.125F, 0.125F, 1.0F);
      new Color(0.25F, 0.25F, 0.25F, 1.0F);
      new Color(1.0F, 0.5F, 0.5F, 1.0F);
      RED = new Color(1.0F, 0.0F, 0.0F, 1.0F);
      new Color(0.75F, 0.0F, 0.0F, 1.0F);
      new Color(0.5F, 0.0F, 0.0F, 1.0F);
      new Color(0.375F, 0.0F, 0.0F, 1.0F);
      new Color(1.0F, 0.25F, 0.0F, 1.0F);
      new Color(1.0F, 0.25F, 0.0F, 1.0F);
      new Color(0.5F, 0.125F, 0.0F, 1.0F);
      new Color(1.0F, 0.75F, 0.5F, 1.0F);
      new Color(1.0F, 0.5F, 0.0F, 1.0F);
      new Color(0.5F, 0.25F, 0.0F, 1.0F);
      new Color(0.375F, 0.1875F, 0.0F, 1.0F);
      new Color(1.0F, 0.875F, 0.5F, 1.0F);
      new Color(1.0F, 0.75F, 0.0F, 1.0F);
      new Color(0.5F, 0.375F, 0.0F, 1.0F);
      new Color(1.0F, 1.0F, 0.5F, 1.0F);
      GOLD = new Color(1.0F, 0.92F, 0.016F, 1.0F);
      new Color(0.75F, 0.69F, 0.012F, 1.0F);
      new Color(0.5F, 0.46F, 0.008F, 1.0F);
      new Color(0.375F, 0.345F, 0.006F, 1.0F);
      new Color(0.25F, 0.23F, 0.004F, 1.0F);
      new Color(0.875F, 1.0F, 0.5F, 1.0F);
      new Color(0.75F, 1.0F, 0.0F, 1.0F);
      new Color(0.375F, 0.5F, 0.0F, 1.0F);
      new Color(0.5F, 1.0F, 0.5F, 1.0F);
      new Color(0.0F, 1.0F, 0.0F, 1.0F);
      new Color(0.0F, 0.75F, 0.0F, 1.0F);
      new Color(0.0F, 0.5F, 0.0F, 1.0F);
      new Color(0.0F, 0.375F, 0.0F, 1.0F);
      new Color(0.0F, 0.25F, 0.0F, 1.0F);
      new Color(0.0F, 1.0F, 0.5F, 1.0F);
      new Color(0.0F, 0.5F, 0.25F, 1.0F);
      new Color(0.5F, 1.0F, 1.0F, 1.0F);
      new Color(0.0F, 1.0F, 1.0F, 1.0F);
      new Color(0.0F, 0.5F, 0.5F, 1.0F);
      new Color(0.5F, 0.875F, 1.0F, 1.0F);
      new Color(0.0F, 0.75F, 1.0F, 1.0F);
      new Color(0.0F, 0.375F, 0.5F, 1.0F);
      new Color(0.0F, 0.375F, 0.5F, 1.0F);
      new Color(0.5F, 0.6875F, 1.0F, 1.0F);
      new Color(0.0F, 0.375F, 1.0F, 1.0F);
      new Color(0.0F, 0.1875F, 0.5F, 1.0F);
      new Color(0.5F, 0.5F, 1.0F, 1.0F);
      new Color(0.0F, 0.0F, 1.0F, 1.0F);
      new Color(0.0F, 0.0F, 0.5F, 1.0F);
      new Color(0.75F, 0.5F, 1.0F, 1.0F);
      new Color(0.5F, 0.0F, 1.0F, 1.0F);
      new Color(0.25F, 0.0F, 0.5F, 1.0F);
      new Color(0.875F, 0.5F, 1.0F, 1.0F);
      new Color(0.75F, 0.0F, 1.0F, 1.0F);
      new Color(0.375F, 0.0F, 0.5F, 1.0F);
      new Color(1.0F, 0.5F, 1.0F, 1.0F);
      new Color(1.0F, 0.0F, 1.0F, 1.0F);
      new Color(0.5F, 0.0F, 0.5F, 1.0F);
      new Color(1.0F, 0.5F, 1.0F, 1.0F);
      new Color(1.0F, 0.0F, 1.0F, 1.0F);
      new Color(0.5F, 0.0F, 0.5F, 1.0F);
      new Color(1.0F, 0.5F, 0.75F, 1.0F);
      new Color(1.0F, 0.0F, 0.5F, 1.0F);
      new Color(0.5F, 0.0F, 0.25F, 1.0F);
   }

   public Colors() {
   }

   public static final String toHex(Color color) {
      // Components are scaled by 255 and truncated; alpha is ignored. GOLD gives 255, 234 and 4,
      // so "#ffea04", and RED gives "#ff0000". Components outside 0..1 can print more than two hex
      // digits each.
      return String.format("#%02x%02x%02x", new Object[]{Integer.valueOf((int)(color.r * 255.0F)), Integer.valueOf((int)(color.g * 255.0F)), Integer.valueOf((int)(color.b * 255.0F))});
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
