/*
 * Holds one static method whose body is empty, so calling it does nothing.
 */
package app.core;

public class Placeholders {
   public static void noOp() {
   }
}
