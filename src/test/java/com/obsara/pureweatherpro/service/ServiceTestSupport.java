/*
 * Gives the service tests one start step, a way to drain the main looper, and a way to inflate
 * RemoteViews into real views so that text and visibility can be read by id.
 */
package com.obsara.pureweatherpro.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obsara.pureweatherpro.TestServer;

import org.robolectric.RuntimeEnvironment;


/** Shared set-up of the service and widget tests, and how they read RemoteViews. */
final class ServiceTestSupport {
    private ServiceTestSupport() {
    }

    /** The server up (SingletonReset has dropped the app's singletons). */
    static Context reset() {
        TestServer.start();
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task queued on the paused main looper, so posted work and broadcasts finish
     * before the test asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views as a host shows them. */
    static View shown(RemoteViews views) {
        Context context = RuntimeEnvironment.getApplication();
        return views.apply(context, new FrameLayout(context));
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * missing from the inflated tree.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
