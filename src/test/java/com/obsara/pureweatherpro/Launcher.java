/*
 * Starts the replacement weather server, then builds the home activity under Robolectric and
 * follows at most three screens. For each screen it runs pending main-looper work, prints the
 * visible texts of the window and of any showing dialog, and builds the activity named by the next
 * started intent. The walk ends early when a screen starts no activity.
 */
package com.obsara.pureweatherpro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsara.pureweatherpro.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the weather server replacement, then the app and its
 * launcher activity under Robolectric, which plays the host; prints what each screen shows and
 * opens the screens the app starts. Not part of the test suite (surefire picks *Test classes).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        TestServer.start();
        System.out.println("weather server: http://" + System.getProperty("pureweather.api.host"));
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < 3 && activity != null; i++) {
            shadowOf(getMainLooper()).idle();
            print(activity);
            // Only the next started intent is followed, so a screen that starts several activities
            // leads only to the first of them.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    classOf(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        // getLatestDialog returns the last dialog created in this run, which may belong to an
        // earlier screen; it is printed only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
    }

    /**
     * Walks the view tree depth first and prints every non-empty text, so buttons, which are
     * TextViews, are printed too; the indent is the same at every depth.
     */
    private static void printTexts(View view, String indent) {
        // a closed drawer is not on screen
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || view instanceof NavigationView) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
