/*
 * Turns longs into display text: full digits with comma groups, or a short form with a K, M, B or
 * T suffix. Zero and negatives both give "0".
 */
package app.core;

public class NumberFormatter {
   public static String formatWithCommas(long value) {
      if(value <= 0L) {
         return "0";
      } else {
         String output = "";
         String intStr = value + "";

         int j;
         // Walks from the right in steps of three: for 1234567, j is 4 then 1, building
         // ",234,567", and the leftover "1" is put in front.
         for(j = intStr.length() - 3; j > 0; j -= 3) {
            output = "," + intStr.substring(j, j + 3) + output;
         }

         output = intStr.substring(0, j + 3) + output;
         if(value < 0L && output.substring(0, 2).equals("-,")) {
            output = "-" + output.substring(2);
         }

         return output;
      }
   }

   // Leading digit group, one more digit after a comma unless it is 0, then a magnitude suffix
   public static String formatCompact(long value) {
      if(value <= 0L) {
         return "0";
      } else {
         String intStr = value + "";
         if(intStr.length() <= 3) {
            return intStr;
         } else {
            // Example: 1234567 has 7 digits, so the head is "1", the fraction ",2" and the suffix
            // M, giving "1,2M". 1000 gives "1K" because ",0" is dropped.
            int i = intStr.length() % 3 == 0?3:intStr.length() % 3;
            String head = intStr.substring(0, i);
            String fraction;
            if(i < intStr.length()) {
               fraction = "," + intStr.charAt(i);
            } else {
               fraction = "";
            }

            return head + (!fraction.equals(",0")?fraction:"") + magnitudeSuffix(intStr.length());
         }
      }
   }

   public static String magnitudeSuffix(int digits) {
      if(digits <= 3) {
         return "";
      } else if(digits <= 6) {
         return "K";
      } else if(digits <= 9) {
         return "M";
      } else if(digits <= 12) {
         return "B";
      } else {
         return "T";
      }
   }
}
