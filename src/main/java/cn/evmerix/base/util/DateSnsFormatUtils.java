/*
 * Picks a relative label for a past date by elapsed time first and then by calendar day and year.
 * Anything older is formatted with fixed US-locale patterns.
 */
package cn.evmerix.base.util;

import android.content.Context;

import cn.evmerix.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Relative time text: just now, n minutes ago, n hours ago (same day), yesterday HH:mm, MM-dd
 * (same year), yyyy-MM-dd.
 */
public class DateSnsFormatUtils {

    public static String getTimestampString(Context context, Date date) {
        if (date == null) return "";
        // A future date gives a negative diff and so falls into the just-now case.
        long diff = System.currentTimeMillis() - date.getTime();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (diff < 60 * 1000L) {
            return context.getString(R.string.base_time_just_now);
        } else if (diff < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: a diff of 150000 ms gives 2.
            return context.getString(R.string.base_time_minutes_ago, (int) (diff / (60 * 1000L)));
        } else if (isSameDay(now, then)) {
            return context.getString(R.string.base_time_hours_ago, (int) (diff / (60 * 60 * 1000L)));
        }
        // Cloned so that stepping back one day leaves now unchanged for the year test below; add()
        // carries across the year boundary.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, then)) {
            return context.getString(R.string.base_time_yesterday, format("HH:mm", date));
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd", date);
        }
        return format("yyyy-MM-dd", date);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
