package com.baidu.car.radio.sdk.base.utils;

import androidx.annotation.StringRes;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats play times ("mm:ss", or "H:mm:ss" from one hour on) and dates in the local time zone.
 */
public final class DateFormatter {

    /**
     * Net time and device time within this distance count as the same time.
     */
    private static final long IDENTICAL_TOLERANCE_MILLIS = 60 * 1000L;

    private DateFormatter() {
    }

    /**
     * @param millis a play position or duration in milliseconds; negative counts as 0
     */
    public static String format(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(long millis) {
        return format(millis);
    }

    public static String formatDuration(long millis) {
        return format(millis);
    }

    /**
     * @param timeMillis epoch milliseconds
     * @param pattern    a {@link SimpleDateFormat} pattern such as "yyyy-MM-dd"
     */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * @param patternRes a string resource holding the date pattern
     */
    public static String format(long timeMillis, @StringRes int patternRes) {
        String pattern = AppContextHolder.getInstance().getContext().getString(patternRes);
        return format(timeMillis, pattern);
    }

    public static String formatDate(long timeMillis, @StringRes int patternRes) {
        return format(timeMillis, patternRes);
    }

    public static String formatCurrentTime(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /**
     * @return true when the day of timeMillis is a Saturday or Sunday
     */
    public static boolean isWeekend(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    /**
     * @return true when timeMillis and the device clock are less than a minute apart
     */
    public static boolean isTimeIdentical(long timeMillis) {
        return Math.abs(timeMillis - System.currentTimeMillis()) < IDENTICAL_TOLERANCE_MILLIS;
    }
}
