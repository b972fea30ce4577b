/*
 * Null-and-blank checks for strings and TextViews, plus a test for a mobile number pattern.
 */
package com.hk.syvevia.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * True when the view's text is empty or only blanks.
     */
    public static boolean isEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString().trim());
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Mainland mobile number: 11 digits, "1", then 3-9.
     */
    public static boolean isPhone(String text) {
        // matches requires the whole string to fit the pattern, so a twelfth digit or a leading
        // country code makes it fail.
        return text != null && text.matches("1[3-9]\\d{9}");
    }
}
