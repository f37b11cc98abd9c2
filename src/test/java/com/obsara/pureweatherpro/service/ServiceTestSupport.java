package com.obsara.pureweatherpro.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.api.WeatherCallback;
import com.obsara.pureweatherpro.api.WeatherFetcher;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.manager.CityManager;
import com.obsara.pureweatherpro.manager.WeatherCache;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared set-up of the service and widget tests: fresh singletons, a city fetched from the test server. */
final class ServiceTestSupport {
    private ServiceTestSupport() {
    }

    /** The app's singletons outlive one test's application; each test starts with new ones. */
    static Context reset() {
        TestServer.start();
        ReflectionHelpers.setStaticField(CityStore.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherCache.class, "instance", null);
        ReflectionHelpers.setStaticField(CityManager.class, "instance", null);
        return RuntimeEnvironment.getApplication();
    }

    /** Adds the city (it becomes the main city) and fetches its weather from the test server. */
    static void addCity(String id, String name) {
        Context context = RuntimeEnvironment.getApplication();
        CityStore.getInstance(context).addCity(new City(id, name));
        final boolean[] done = new boolean[1];
        WeatherFetcher.fetchWeatherById(context, id, new WeatherCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(Weather weather) {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onMultipleResults(ArrayList<Weather> list) {
            }
        });
        waitFor(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (the HTTP answer comes from another thread). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views as a host shows them. */
    static View shown(RemoteViews views) {
        Context context = RuntimeEnvironment.getApplication();
        return views.apply(context, new FrameLayout(context));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
