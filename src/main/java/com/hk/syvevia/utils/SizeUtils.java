/*
 * Converts between dp, sp and px using the display metrics of the given context's resources.
 */
package com.hk.syvevia.utils;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5dp at density 3.0 gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * A size given in px, as an sp text size for TextView.setTextSize(float).
     */
    public static float getTextSize(Context context, float px) {
        // Not rounded, because setTextSize takes a float.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
