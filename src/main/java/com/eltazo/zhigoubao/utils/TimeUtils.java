package com.eltazo.zhigoubao.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Seconds since the epoch of a date in the given pattern; an empty or unreadable date gives "".
     */
    public static String date2TimeStamp(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // The date is parsed in the default time zone. Dividing milliseconds by 1000 drops the
            // fraction: 1999 ms gives "1".
            return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String getCurTimeString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * Seconds since the epoch, now.
     */
    public static String getCurrentStamp() {
        // Whole seconds; the milliseconds are cut off.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Today as year, month counted from 1, and day of month.
     */
    public static String[] getCurrentTimeForStrings() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. There are no leading zeros, so the fifth day
        // is "5".
        return new String[]{String.valueOf(calendar.get(Calendar.YEAR)),
                String.valueOf(calendar.get(Calendar.MONTH) + 1),
                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))};
    }
}
