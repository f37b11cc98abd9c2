/*
 * Builds an event id from a prefix and the activity's simple class name, for example
 * resume_MainActivity, and passes it with the context to com.c.a.b.a; logEvent passes the given id
 * unchanged.
 */
package com.obsara.pureweatherpro.helper;

import android.app.Activity;
import android.content.Context;

/**
 * Sends screen and event records to the analytics SDK.
 */
public class EventLogger {

    public static void onActivityResumed(Activity activity) {
        com.c.a.b.a(activity, "resume_" + activity.getClass().getSimpleName());
    }

    public static void onActivityPaused(Activity activity) {
        com.c.a.b.a(activity, "pause_" + activity.getClass().getSimpleName());
    }

    public static void logEvent(Context context, String eventId) {
        com.c.a.b.a(context, eventId);
    }
}
