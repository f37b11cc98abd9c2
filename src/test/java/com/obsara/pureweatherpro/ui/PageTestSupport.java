/*
 * Holds set-up and polling helpers shared by the page tests. reset prepares a test, addCity puts
 * cities in place with or without cached weather, and makeStale backdates a refresh through the
 * content provider. waitFor and idle advance the paused main looper so that answers from HTTP
 * threads get delivered. Tests call reset first, because static state survives from one test to
 * the next.
 */
package com.obsara.pureweatherpro.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.provider.PrefsClient;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Set-up shared by the weather page, city manager and city search tests. */
public final class PageTestSupport {
    /**
     * City ids the test server knows. The tests use them to look cities up in CityStore and
     * preferences.
     */
    public static final String BEIJING = "CN101010100";
    public static final String SHANGHAI = "CN101020100";

    private PageTestSupport() {
    }

    /** Fresh static state (it outlives one test's application), the server up, the guide seen. */
    public static Context reset() {
        TestServer.start();
        // a tap's re-enabling post dies with the previous test's looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Context context = RuntimeEnvironment.getApplication();
        // Marking the guide as seen stops the home screen from redirecting to it.
        PrefsClient.putBoolean(context, "guide_shown", true);
        return context;
    }

    /** Adds the city (it becomes the main city); with cached, its weather is fetched first. */
    public static void addCity(String id, String name, boolean cached) {
        Context context = RuntimeEnvironment.getApplication();
        if (cached) {
            TestServer.addCity(id, name);
        } else {
            // Only stores the city, so its page starts without cached weather.
            CityStore.getInstance(context).addCity(new City(id, name));
        }
    }

    /** Dates the city's last refresh two hours back. */
    public static void makeStale(String id) {
        ContentValues values = new ContentValues();
        // The value is an epoch-milliseconds timestamp, the same clock the app compares against to
        // decide whether a refresh is due.
        values.put("refresh_time", System.currentTimeMillis() - 7200000L);
        // Only rows whose city_id matches the id are changed. A city without a timing row is left
        // as it was.
        RuntimeEnvironment.getApplication().getContentResolver().update(
                Uri.parse("content://com.obsara.pureweatherpro.dataprovider/time"), values, "city_id = ?", new String[]{id});
    }

    /** Runs the main looper (clock included) until the condition holds; HTTP answers come from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The time limit is 10 s of real time, not looper time. Each pass moves the looper clock
        // forward 50 ms and then sleeps 10 ms, so background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being silently swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so a condition that became true on
        // the last pass still passes. Otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The first ListView in a dialog's (or any) view tree. */
    public static ListView findList(View v) {
        // Searches depth first and returns the first ListView in child order, or null when the
        // tree contains none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Moves the looper clock forward by millis and runs every task that falls due in that time,
     * including delayed posts.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
