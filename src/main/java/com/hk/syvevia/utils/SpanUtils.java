/*
 * Fluent builder for styled text. append adds a piece and remembers where it starts, and each
 * style setter spans from that start to the current end.
 */
package com.hk.syvevia.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpanUtils {

    public static Builder getBuilder(String text) {
        return new Builder(text);
    }

    /**
     * Each setter styles the text appended last.
     */
    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Start offset of the latest appended piece. Appending "AB" after "xyz" sets it to 3, so a
         * color set next covers only "AB".
         */
        private int start;

        private Builder(String text) {
            append(text);
        }

        public Builder append(String text) {
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setProportion(float proportion) {
            return setSpan(new RelativeSizeSpan(proportion));
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        public CharSequence create() {
            return builder;
        }

        private Builder setSpan(Object span) {
            // Exclusive on both ends, so text appended later does not take on this style.
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
