/*
 * Runs one local weather HTTP server per JVM and points the app's API host property at it, so the
 * tests' fetches go to that server instead of the network. The server and its port sit in static
 * fields guarded by the synchronized start() and stop(), and tests call start() first. addCity
 * uses that server through WeatherFetcher and blocks in waitFor until the answer is stored.
 * storedWeather, keepForecastDays and storeWeather let a test read that stored JSON, trim it and
 * write it back before the code under test reads it.
 */
package com.obsara.pureweatherpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obsara.pureweatherpro.api.WeatherCallback;
import com.obsara.pureweatherpro.api.WeatherFetcher;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.weatherserver.WeatherServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The weather server stand-in for tests: start() runs it once per JVM on 127.0.0.1 (a free port)
 * and points the app's API host at it; stop() takes it down for no-network cases.
 */
public final class TestServer {
    /**
     * Non-null only while the server is running; both synchronized methods check and change it.
     */
    private static HttpServer server;
    /**
     * Passed as 0 on the first start; afterwards it holds the bound port, so a restart after
     * stop() asks for the same port and the host property keeps its value.
     */
    private static int port;

    private TestServer() {
    }

    public static synchronized void start() {
        if (server == null) {
            try {
                server = WeatherServer.start("127.0.0.1", port);
            } catch (IOException e) {
                // Wrapped unchecked so @Before methods and finally blocks can call start() without
                // declaring IOException.
                throw new IllegalStateException(e);
            }
            port = server.getAddress().getPort();
        }
        // Set on every call, even when the server already runs, so each start() leaves the
        // property naming the live server.
        System.setProperty("pureweather.api.host", "127.0.0.1:" + port);
    }

    public static synchronized void stop() {
        if (server != null) {
            // A delay of 0 stops at once without waiting for open exchanges; clearing the field
            // lets the next start() bind again.
            server.stop(0);
            server = null;
        }
    }

    /** Adds the city (it becomes the main city) and fetches its weather from the server. */
    public static void addCity(String id, String name) {
        Context context = RuntimeEnvironment.getApplication();
        CityStore.getInstance(context).addCity(new City(id, name));
        // A one-element array so the anonymous callback can set a flag that waitFor's lambda
        // reads.
        final boolean[] done = new boolean[1];
        WeatherFetcher.fetchWeatherById(context, id, new WeatherCallback() {
            @Override public void onFinished() { }
            @Override public void onSuccess(Weather weather) { done[0] = true; }
            // An error answer throws so the test fails, instead of waiting out the ten-second
            // timeout.
            @Override public void onError(String msg) { throw new AssertionError(msg); }
            @Override public void onMultipleResults(ArrayList<Weather> list) { }
        });
        waitFor(() -> done[0]);
    }

    /** The city's weather as stored from the server's answer. */
    public static JSONObject storedWeather(String id) throws JSONException {
        // With nothing stored, the "" default makes the JSONObject constructor throw
        // JSONException.
        String json = PrefsClient.getWeatherJson(RuntimeEnvironment.getApplication(), id, "");
        return new JSONObject(json).getJSONArray("HeWeather data service 3.0").getJSONObject(0);
    }

    /** Drops the forecast's days past the first ones. */
    public static void keepForecastDays(JSONObject weather, int days) throws JSONException {
        JSONArray forecast = weather.getJSONArray("daily_forecast");
        while (forecast.length() > days) {
            // Removing at index days again and again drops the tail: with 7 days and days = 3,
            // index 3 is removed four times, leaving indexes 0 to 2; if days is at least the
            // length, nothing changes.
            forecast.remove(days);
        }
    }

    /** Stores the edited weather in place of the server's answer and drops the cached copy. */
    public static void storeWeather(String id, JSONObject weather) throws JSONException {
        Context context = RuntimeEnvironment.getApplication();
        // Rebuilds the same wrapper shape that storedWeather unwraps: the key mapped to a
        // one-element array.
        JSONObject answer = new JSONObject().put("HeWeather data service 3.0", new JSONArray().put(weather));
        PrefsClient.putWeatherJson(context, id, answer.toString());
        // The cache would still hand out the server's parsed weather, so it is cleared to force a
        // read of the edited JSON.
        WeatherCache.getInstance(context).clear();
    }

    /** Runs the main looper until the condition holds (the HTTP answer comes from another thread). */
    public static void waitFor(BooleanSupplier condition) {
        // A ten-second deadline from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, which is where answers from the worker
            // thread get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so a condition that turned true just at the deadline
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
