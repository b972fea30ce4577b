/*
 * startScrolling posts nextText after 3 s. Each run advances index cyclically, shows that item and
 * posts itself again, so a single callback chain runs while scrolling is true. stopScrolling
 * clears the flag and removes the pending post. setTextList shows the first item again but neither
 * starts nor stops scrolling.
 */
package com.mh.sharedr.first.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the texts of a list one after another, switching every 3 seconds while scrolling is on.
 */
public class AutoScrollTextView extends TextView {

    private static final long INTERVAL = 3000;
    /**
     * A raw list, so elements of any type work; each is shown through String.valueOf.
     */
    private ArrayList textList = new ArrayList();
    private int index = 0;
    private boolean scrolling = false;
    /**
     * Bound to the main looper, so the setText in nextText runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable nextText = new Runnable() {
        @Override
        public void run() {
            // With an empty list the runnable returns without posting again, so the chain ends
            // even though scrolling stays true.
            if (!scrolling || textList.isEmpty()) {
                return;
            }
            // With three items, index goes 0, 1, 2, 0.
            index = (index + 1) % textList.size();
            setText(String.valueOf(textList.get(index)));
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextList(ArrayList list) {
        textList = list == null ? new ArrayList() : list;
        index = 0;
        setText(textList.isEmpty() ? "" : String.valueOf(textList.get(0)));
    }

    public void startScrolling() {
        // Without this guard a second call would start a second chain and double the switching
        // rate.
        if (scrolling) {
            return;
        }
        scrolling = true;
        handler.postDelayed(nextText, INTERVAL);
    }

    public void stopScrolling() {
        scrolling = false;
        handler.removeCallbacks(nextText);
    }
}
