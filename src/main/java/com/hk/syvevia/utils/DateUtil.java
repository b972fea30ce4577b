/*
 * Formats epoch milliseconds, or the current time, with a SimpleDateFormat pattern in the device
 * locale, building a new formatter on every call.
 */
package com.hk.syvevia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentDate(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
