/*
 * Static list of live activities in registration order, so code can close the most recent screens
 * by counting back from the end.
 */
package com.hk.syvevia.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities register themselves here while they are alive (BaseChatActivity onCreate/onDestroy).
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes the last {@code count} registered activities, the calling one included. An activity
     * just started with startActivity is not registered yet, so it is not touched.
     */
    public static void finishActivities(int count) {
        // Stops early when the list runs out: with three activities registered and count 5, all
        // three are finished and the loop ends.
        for (int i = 0; i < count && !activities.isEmpty(); i++) {
            activities.remove(activities.size() - 1).finish();
        }
    }
}
