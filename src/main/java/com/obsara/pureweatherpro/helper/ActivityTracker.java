/*
 * Activities add themselves to a static list and must remove themselves again; the list keeps each
 * added activity reachable until removeActivity is called for it.
 */
package com.obsara.pureweatherpro.helper;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the list of the app's live activities.
 */
public class ActivityTracker {
    private static final ArrayList<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
