/*
 * Formats times for display. formatDuration turns a count of seconds into mm:ss, or hh:mm:ss from
 * one hour up. formatRelativeTime turns an epoch-millisecond timestamp into a localized "now",
 * minutes, hours or days string. formatDate and isSameDay format timestamps with SimpleDateFormat
 * in the default locale and time zone.
 */
package com.lornenix.android.utils.time;

import android.content.Context;
import android.text.format.DateUtils;

import com.lornenix.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

  /**
   * For example, 45 gives 00:45, 75 gives 01:15, and 3725 gives 01:02:05.
   */
  public static String formatDuration(int duration) {
    String durationStr = "00:00";
    if (duration < 60) {
      durationStr = "00:" + padTwoDigits(duration);
    } else if (duration < 3600) {
      int min = duration / 60;
      durationStr = padTwoDigits(min) + ":" + padTwoDigits(duration - min * 60);
    } else {
      int hour = duration / 3600;
      int min = (duration - (3600 * hour)) / 60;
      durationStr = padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" +
          padTwoDigits((duration - 3600 * hour - min * 60));
    }
    return durationStr;
  }

  private static String padTwoDigits(int value) {
    // Values 0 to 9 get a leading zero, so 7 gives "07"; larger values are unchanged, so 125 hours
    // prints as "125".
    return value < 10 ? "0" + value : Integer.toString(value);
  }

  public static String formatRelativeTime(Context context, long when) {
    String result = "";

    Calendar calendar = Calendar.getInstance();
    long time = calendar.getTimeInMillis();
    long diff = time - when;
    // Timestamps at or after the current time all read as "now".
    if (diff <= 0) {
      result = context.getString(R.string.diff_time_now);
    } else if (diff > DateUtils.DAY_IN_MILLIS) {
      // Counts round up: 25 hours is about 1.04 days and shows 2. Exactly 24 hours is not greater
      // than a day, so it takes the hours branch and shows 24.
      int days = (int)Math.ceil(diff * 1.0f / DateUtils.DAY_IN_MILLIS);
      result = String.format(Locale.getDefault(), context.getString(R.string.diff_time_days), days);
    } else if (diff > DateUtils.HOUR_IN_MILLIS) {
      int hours = (int)Math.ceil(diff * 1.0f / DateUtils.HOUR_IN_MILLIS);
      result = String.format(Locale.getDefault(), context.getString(R.string.diff_time_hours), hours);
    } else {
      // Anything under an hour also rounds up, so 30 seconds shows 1 minute.
      int mins = (int)Math.ceil(diff * 1.0f / DateUtils.MINUTE_IN_MILLIS);
      result = String.format(Locale.getDefault(), context.getString(R.string.diff_time_minutes), mins);
    }

    return result;
  }

  public static String formatDate(String pattern, long timestamp) {
    String dateTime = "";
    try {
      Date date = new Date(timestamp);
      // An invalid pattern throws inside the try, and the method then returns an empty string.
      SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
      dateTime = dateFormat.format(date);
    } catch (Exception e) {
      dateTime = "";
      e.printStackTrace();
    }
    return dateTime;
  }

  // 判断两个时间戳是否在同一天
  // 格式是yyyy-MM-dd
  public static boolean isSameDay(long dateA, long dateB) {
    boolean result = true;
    try {
      // Dates are compared in the default time zone, so 23:30 and 00:30 on the next day give false
      // even though they are an hour apart.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      String dateStrA = sdf.format(dateA);
      String dateStrB = sdf.format(dateB);

      result = dateStrA.equals(dateStrB);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      // If formatting fails, the two timestamps are treated as the same day.
      result = true;
    }
    return result;
  }

}
