// Stand-in for the analytics SDK (the real SDK is not served): it only logs.
package com.c.a;

import android.content.Context;
import android.util.Log;

public class b {
    private static final String TAG = "Analytics";

    /** Turns the SDK's own logging on or off. */
    public static void a(boolean enabled) {
        Log.d(TAG, "debug mode " + enabled);
    }

    /** Records an event. */
    public static void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
