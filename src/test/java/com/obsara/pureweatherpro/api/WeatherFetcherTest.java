/*
 * Calls WeatherFetcher against the local server, and uses Result to record whichever callback
 * answers. await polls every 20 ms, up to 500 times (about ten seconds), and pumps the main looper
 * so callbacks posted from worker threads arrive. The tests cover the one-hour reuse of stored
 * weather by id, Fahrenheit conversion, search by name with one, many or no matches, and the
 * no-network error seen after stopping the server. Every test that stops the server restarts it in
 * finally, so later tests still have a host to reach.
 */
package com.obsara.pureweatherpro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WeatherFetcherTest {
    /**
     * A city id the local server answers with Beijing's weather.
     */
    private static final String BEIJING = "CN101010100";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each field is set only by its callback, so a null field means that outcome has not arrived.
     */
    static class Result implements WeatherCallback {
        Weather weather;
        ArrayList<Weather> list;
        String error;

        @Override public void onFinished() { }
        @Override public void onSuccess(Weather weather) { this.weather = weather; }
        @Override public void onError(String errorMessage) { error = errorMessage; }
        @Override public void onMultipleResults(ArrayList<Weather> weatherList) { list = weatherList; }
    }

    @Before
    public void setUp() {
        TestServer.start();
    }

    // Runs the main looper until the request has answered (network and parsing run on other threads).
    private static Result await(Result r) throws InterruptedException {
        // Stops at the first non-null outcome (onFinished is ignored); on timeout it returns r
        // with every field null, and the caller's assertions then fail.
        for (int i = 0; i < 500 && r.weather == null && r.list == null && r.error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return r;
    }

    private Result byId(String id) throws InterruptedException {
        Result r = new Result();
        WeatherFetcher.fetchWeatherById(context, id, r);
        return await(r);
    }

    private Result byCity(String name) throws InterruptedException {
        Result r = new Result();
        WeatherFetcher.fetchWeatherByCity(context, name, r);
        return await(r);
    }

    @Test
    public void byIdAsksTheServerOnceAnHour() throws Exception {
        Weather w = byId(BEIJING).weather;
        assertEquals("Beijing", w.basic.city);
        assertTrue(PrefsClient.getWeatherJson(context, BEIJING, "").contains("\"" + BEIJING + "\""));
        assertTrue(CityStore.getInstance(context).getRefreshTime(BEIJING) > 0);
        assertTrue(CityStore.getInstance(context).getUpdateTime(BEIJING) > 0);

        // The first call stored the JSON and refresh time, so with the server down the next call
        // must be served from storage.
        TestServer.stop(); // the second call within the hour must not need the server
        try {
            assertEquals("Beijing", byId(BEIJING).weather.basic.city);
            // With dev_mode set the fetch goes to the stopped server and reports the no-network
            // error string.
            PrefsClient.putBoolean(context, "dev_mode", true); // debug mode always asks the server
            assertEquals(context.getString(R.string.error_code_no_network), byId(BEIJING).error);
        } finally {
            // The restart reuses the earlier port, so the host property stays valid for later
            // tests.
            TestServer.start();
        }
    }

    @Test
    public void fahrenheitUnitConvertsTemperatures() throws Exception {
        // Setting 1 selects Fahrenheit, shown by the "F" symbol checked below.
        PrefsClient.putInt(context, "temp_units", 1);
        Weather w = byId(BEIJING).weather;
        // 23 °C × 9/5 + 32 = 73.4, shown as "73".
        assertEquals("73", w.now.tmp); // 23 °C
        assertEquals("F", WeatherCache.getInstance(context).getTempUnitSymbol());
    }

    @Test
    public void byCityGivesOneManyOrAnError() throws Exception {
        Weather shanghai = byCity("Shanghai").weather;
        assertEquals("CN101020100", shanghai.basic.id);
        assertEquals("Light rain", shanghai.now.cond.txt); // cut at the full-width comma

        // Two cities match this name, so onMultipleResults fires and onSuccess never does; the
        // list keeps the order the assertions expect.
        Result taizhou = byCity("Taizhou");
        assertNull(taizhou.weather);
        assertEquals(2, taizhou.list.size());
        assertEquals("CN101191201", taizhou.list.get(0).basic.id);
        assertEquals("CN101210601", taizhou.list.get(1).basic.id);

        // A name with no match reports the unknown-city error string instead of an empty list.
        assertEquals(context.getString(R.string.error_code_unknown_city), byCity("Atlantis").error);

        TestServer.stop();
        try {
            // Search by name reports the same no-network error as fetch by id when the server is
            // down.
            assertEquals(context.getString(R.string.error_code_no_network), byCity("Shanghai").error);
        } finally {
            TestServer.start();
        }
    }
}
