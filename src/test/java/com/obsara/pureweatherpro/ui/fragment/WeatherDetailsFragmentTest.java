/*
 * Exercises the weather page shown for a city on the home screen. PageTestSupport resets state,
 * adds cities backed by stored weather and advances the main looper, while TestServer stands in
 * for the weather service. Each test adds a city, calls launch to build HomeActivity and capture
 * the page fragment, and then reads views by id through the page's rootView. Some tests mark
 * stored weather stale and drive refreshes by a touch pull, by resuming or with the server
 * stopped. Others check dialogs, started intents, toasts and snackbars, or record Canvas draw
 * calls to read chart labels and gauge arcs.
 */
package com.obsara.pureweatherpro.ui.fragment;

import static com.obsara.pureweatherpro.ui.PageTestSupport.BEIJING;
import static com.obsara.pureweatherpro.ui.PageTestSupport.SHANGHAI;
import static com.obsara.pureweatherpro.ui.PageTestSupport.addCity;
import static com.obsara.pureweatherpro.ui.PageTestSupport.idle;
import static com.obsara.pureweatherpro.ui.PageTestSupport.makeStale;
import static com.obsara.pureweatherpro.ui.PageTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.ui.AlarmInfoActivity;
import com.obsara.pureweatherpro.ui.HomeActivity;
import com.obsara.pureweatherpro.ui.PageTestSupport;
import com.obsara.pureweatherpro.widget.HalfCircleProgressView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WeatherDetailsFragmentTest {
    private Context context;
    private HomeActivity activity;
    private WeatherDetailsFragment page;

    @Before
    public void setUp() {
        context = PageTestSupport.reset();
    }

    @After
    public void tearDown() {
        // Several tests stop the fake server to force network errors, so it is started again after
        // every test so that no test depends on run order.
        TestServer.start();
    }

    /** Launches the home screen and waits for the main city's page to be shown. */
    private void launch() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs 100 ms of posted work so the page fragment is attached before the fragment list is
        // scanned. If none is found, page stays null and every view lookup fails.
        idle(100);
        // If more than one weather page is attached, the last one in fragment manager order is
        // kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherDetailsFragment) {
                page = (WeatherDetailsFragment) f;
            }
        }
    }

    private View view(int id) {
        return page.rootView.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String text(int rowId, int id) {
        return ((TextView) view(rowId).findViewById(id)).getText().toString();
    }

    private String snackbarText() {
        TextView t = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Returns null when no snackbar is on screen, so a test can poll for one with waitFor or
        // assert that none appeared.
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void showsTheCitysWeather() {
        addCity(BEIJING, "Beijing", true);
        launch();

        assertEquals("Cloudy", text(R.id.tv_real_type));
        assertEquals("23", text(R.id.tv_RTTemp));
        assertEquals("Feels like 24°C", text(R.id.tv_realFeel));
        assertTrue(text(R.id.tv_updateTime).startsWith("Updated "));
        assertEquals("GaleBlue预警", text(R.id.tv_alarm));
        assertEquals(View.GONE, view(R.id.tv_aqi).getVisibility());
        assertEquals(context.getString(R.string.today), text(R.id.tv_week1));
        // LocalDate prints as yyyy-MM-dd; dropping the first five characters and swapping the dash
        // gives MM/dd. So the sixth date label must show the day five days after today, the first
        // label being today.
        assertEquals(LocalDate.now().plusDays(5).toString().substring(5).replace('-', '/'), text(R.id.tv_date6));
        assertEquals("Overcast", text(R.id.tv_weather3));
        assertEquals("45%", text(R.id.tv_precipitationProbability4));
        assertEquals(View.VISIBLE, view(R.id.weather_curve_line).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.weather_broken_line).getVisibility());
        android.widget.ImageView icon4 = (android.widget.ImageView) view(R.id.iv_weather4);
        assertEquals(R.drawable.ic_xiaoyu, shadowOf(icon4.getDrawable()).getCreatedFromResId()); // day 4: light rain
        // The hourly chart is drawn into an offscreen canvas so its text draws can be read back in
        // order. They come two per hour, so hour n is at event index 2(n-1): index 0 for the first
        // hour and 12 for the seventh.
        Canvas chart = new Canvas(Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888));
        view(R.id.hour_weather_broken_line).draw(chart);
        assertEquals("24°", shadowOf(chart).getDrawnTextEvent(0).text); // the first hour
        assertEquals("18°", shadowOf(chart).getDrawnTextEvent(12).text); // the seventh
        assertEquals("South", text(R.id.tv_windDire));
        assertEquals("14 km/h", text(R.id.tv_wind_speed));
        assertEquals("40%", text(R.id.tv_humidity));
        assertEquals(40, ((ProgressBar) view(R.id.pb_humidity)).getProgress());
        assertEquals("55 μg/m³", text(R.id.tv_pm25));
        assertEquals("Good", text(R.id.tv_aqiQuality));
        assertEquals("10 km", text(R.id.tv_visibility));
        assertEquals("1012 hPa", text(R.id.tv_pressure));
        assertEquals("0 mm", text(R.id.tv_precipitation));
        assertEquals(View.VISIBLE, view(R.id.ll_livingIndex).getVisibility());
        assertEquals("舒适度指数  Comfortable", text(R.id.livingIndex_0, R.id.tv_nameAndValue));
    }

    @Test
    public void anEmptyAlarmListShowsTheAirQuality() throws Exception {
        addCity(BEIJING, "Beijing", true);
        // The stored weather JSON is edited and written back before launch, so the page reads an
        // empty alarms array from the start. With no alarm line, the AQI summary is shown in its
        // place.
        JSONObject weather = TestServer.storedWeather(BEIJING);
        weather.put("alarms", new JSONArray());
        TestServer.storeWeather(BEIJING, weather);
        launch();

        assertEquals(View.GONE, view(R.id.tv_alarm).getVisibility());
        assertEquals("Good 78", text(R.id.tv_aqi));
    }

    @Test
    public void lineTypeLivingIndexAndAqiLineFollowTheirSettings() {
        // line_type 1 shows the broken-line chart and hides the curve, the reverse of the default
        // seen in showsTheCitysWeather.
        PrefsClient.putInt(context, "line_type", 1);
        PrefsClient.putBoolean(context, "show_living_index", false);
        addCity(SHANGHAI, "Shanghai", true);
        launch();

        assertEquals(View.VISIBLE, view(R.id.weather_broken_line).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.weather_curve_line).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_livingIndex).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_alarm).getVisibility());
        assertEquals("Good 52", text(R.id.tv_aqi));
    }

    /**
     * Simulates a vertical drag on the swipe-refresh layout: down at y=10, a move to y=60, a move
     * to 10 + dy, then release there. With dy=40 the drag ends at y=50, while dy=400 ends at
     * y=410. Only the long pull is expected to start a refresh.
     */
    private void pull(int dy) {
        View v = view(R.id.swipe_home);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 10 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    @Test
    public void pullToRefreshFetchesAndRedraws() {
        addCity(BEIJING, "Beijing", true);
        launch();
        // makeStale marks the stored weather as due for refresh. The weather type label is then
        // blanked, so a later Cloudy can only come from a redraw after the fetch.
        makeStale(BEIJING);
        ((TextView) view(R.id.tv_real_type)).setText("");

        pull(400);
        // needsRefresh turning false shows the fetched weather was stored; the extra 600 ms lets
        // the page redraw from it.
        waitFor(() -> !CityStore.getInstance(context).needsRefresh(BEIJING));
        idle(600);
        assertEquals("Cloudy", text(R.id.tv_real_type));
    }

    @Test
    public void shortPullDoesNotRefreshAndAFailedRefreshShowsItsError() {
        addCity(BEIJING, "Beijing", true);
        launch();
        makeStale(BEIJING);
        TestServer.stop();

        // With the server down, any refresh would end in an error snackbar. So none appearing
        // after 1000 ms shows the short pull started no fetch.
        pull(40);
        idle(1000);
        assertEquals(null, snackbarText());

        pull(400);
        waitFor(() -> snackbarText() != null);
        assertEquals(context.getString(R.string.error_code_no_network), snackbarText());
    }

    @Test
    public void staleMainPageFetchesWhenItResumes() {
        addCity(BEIJING, "Beijing", true);
        makeStale(BEIJING);
        // The refresh time is captured after makeStale and before launch. A larger time can
        // therefore only come from the fetch the page starts on its own when it resumes.
        long stale = CityStore.getInstance(context).getRefreshTime(BEIJING);
        launch();
        waitFor(() -> CityStore.getInstance(context).getRefreshTime(BEIJING) > stale);
    }

    @Test
    public void forecastAreaTogglesWeekdaysAndDates() {
        addCity(BEIJING, "Beijing", true);
        launch();
        assertEquals(View.GONE, view(R.id.ll_date).getVisibility());

        // Each click on the forecast strip swaps the weekday row and the date row, starting from
        // weekdays.
        view(R.id.ll_forecast).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_date).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_week).getVisibility());

        // Lets the work posted by the first click run before the second click toggles back.
        idle(10);
        view(R.id.ll_forecast).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_week).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_date).getVisibility());
    }

    @Test
    public void moreDaysListsDaysSevenToTen() {
        addCity(BEIJING, "Beijing", true);
        launch();

        view(R.id.tv_click_view_more).performClick();
        // The bottom sheet is picked out from all shown dialogs. If none was shown, sheet stays
        // null and the isShowing check throws.
        BottomSheetDialog sheet = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BottomSheetDialog) {
                sheet = (BottomSheetDialog) d;
            }
        }
        assertTrue(sheet.isShowing());
        ListView list = PageTestSupport.findList(sheet.getWindow().getDecorView());
        // Four rows cover the days after the six-day strip: row 0 is dated six days after today
        // and row 3 nine days after, in the same MM/dd form.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_date)).getText().toString()
                .startsWith(LocalDate.now().plusDays(6).toString().substring(5).replace('-', '/')));
        assertEquals("21° - 28°", ((TextView) row.findViewById(R.id.tv_temp)).getText().toString());
        View last = list.getAdapter().getView(3, null, list);
        assertTrue(((TextView) last.findViewById(R.id.tv_date)).getText().toString()
                .startsWith(LocalDate.now().plusDays(9).toString().substring(5).replace('-', '/')));
    }

    @Test
    public void alarmLineOpensTheCitysAlarms() {
        addCity(BEIJING, "Beijing", true);
        launch();

        view(R.id.tv_alarm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmInfoActivity.class.getName(), next.getComponent().getClassName());
        // The alarm screen is started for this page's city, passed in the city_id extra.
        assertEquals(BEIJING, next.getStringExtra("city_id"));
    }

    @Test
    public void shareSendsTheWeatherText() {
        addCity(BEIJING, "Beijing", true);
        launch();

        // Share goes through the toolbar menu item as a tap would, and it starts a chooser that
        // carries the send intent in EXTRA_INTENT.
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text begins with the city name and then a line with the current type,
        // temperature and air quality. Forecast lines follow, among them a Cloudy 19 to 26 day.
        // Passing shared as the assertion message prints the whole text on failure.
        assertTrue(shared, shared.startsWith("Beijing weather:\n\nCloudy   23°C   Good\n"));
        assertTrue(shared, shared.contains("Cloudy   19°C ~ 26°C\n"));
    }

    @Test
    public void shareWithoutWeatherShowsTheFailTip() {
        // With the server stopped, launch ends in a snackbar from the failed load. Waiting for
        // that snackbar first means the share check reads the tip that replaced it instead of
        // racing it.
        TestServer.stop();
        addCity(BEIJING, "Beijing", false);
        launch();
        waitFor(() -> snackbarText() != null);

        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        idle(100);
        assertEquals(context.getString(R.string.activity_home_tip_share_weather_fail), snackbarText());
    }

    @Test
    public void longPressOnDataSourceTogglesDevMode() {
        addCity(BEIJING, "Beijing", true);
        launch();

        // Each long press flips dev_mode in preferences and toasts the new state, so a second
        // press sets it back to false.
        view(R.id.tv_data_source).performLongClick();
        assertTrue(PrefsClient.getBoolean(context, "dev_mode", false));
        assertEquals("调试模式已开启", ShadowToast.getTextOfLatestToast());

        view(R.id.tv_data_source).performLongClick();
        assertFalse(PrefsClient.getBoolean(context, "dev_mode", false));
        assertEquals("调试模式已关闭", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Draws the AQI gauge offscreen and returns the sweep angle of the last arc painted, which the
     * checks treat as the progress arc.
     */
    private float gaugeSweep() {
        HalfCircleProgressView gauge = (HalfCircleProgressView) view(R.id.view_aqi);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        gauge.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        return shadow.getDrawnArc(shadow.getArcPaintHistoryCount() - 1).sweepAngle;
    }

    @Test
    public void scrollingAnimatesTheGaugeAndShowsTheSun() {
        addCity(BEIJING, "Beijing", true);
        launch();
        idle(2000);
        float full = gaugeSweep();
        // The expected sweep is 78/500 of 180 degrees: 180 × 78 / 500 ≈ 28.1, with 78 being
        // Beijing's AQI. It is checked within half a degree once 2000 ms of animation have run.
        assertEquals(180f * 78 / 500, full, 0.5f);
        assertEquals(View.INVISIBLE, view(R.id.view_sun).getVisibility());

        // Scrolling far past the end reaches the bottom, where the sun view turns visible and the
        // gauge animates again. The sweep read right after differs from the full value and matches
        // it once another 2000 ms have passed.
        view(R.id.sv_homeSlideArea).scrollTo(0, 100000);
        assertEquals(View.VISIBLE, view(R.id.view_sun).getVisibility());
        assertNotEquals(full, gaugeSweep(), 0.5f);
        idle(2000);
        assertEquals(full, gaugeSweep(), 0.5f);
    }
}
