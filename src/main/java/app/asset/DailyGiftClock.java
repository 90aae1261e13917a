/*
 * Keeps the day of the last login and a saved millisecond time in Prefs, and formats a seconds
 * countdown as HH:MM:SS. recordLogin stores today's day key under prefKey, and hasDayChanged
 * compares that stored key with today, so after recordLogin it stays false until the date changes.
 */
package app.asset;

import app.core.Prefs;

import java.util.Calendar;

public class DailyGiftClock {
   public static String prefKey = "LastLogin_DailyGift";

   public static String formatTime(int secondsLeft) {
      if(secondsLeft < 0) {
         return "00:00:00";
      } else {
         // Example: 3725 seconds gives 62 minutes, then 1 hour and 2 minutes, and 5 seconds, so
         // "01:02:05".
         int minutes = secondsLeft / 60;
         int hours = minutes / 60 % 60;
         minutes %= 60;
         int seconds = secondsLeft % 60;
         return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
      }
   }

   public static String twoDigits(int number) {
      return (number < 10?"0":"") + number;
   }

   public static void recordLogin() {
      saveDayKey(prefKey);
   }

   public static long now() {
      return Calendar.getInstance().getTimeInMillis();
   }

   public static long savedTime() {
      // With no saved "ms" value this returns the current time.
      return Prefs.getLong("ms", now());
   }

   // Day key: year, month and day of month as one number, so each date has its own key
   public static int currentDay() {
      // Calendar months are zero-based: 15 December 2026 gives 20261115.
      return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + Calendar.getInstance().get(Calendar.MONTH) * 100 + Calendar.getInstance().get(Calendar.YEAR) * 10000;
   }

   public static int savedDay() {
      return Prefs.getInt(prefKey, 0);
   }

   /**
    * savedDay defaults to 0, so before any recordLogin this is true.
    */
   public static boolean hasDayChanged() {
      return savedDay() != currentDay();
   }

   public static void saveTime() {
      Prefs.putLong("ms", now());
   }

   public static void saveDayKey(String key) {
      Prefs.putInt(key, currentDay());
   }
}
