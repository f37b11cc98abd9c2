/*
 * Drives each home-screen widget kind end to end under Robolectric. The shadow AppWidgetManager
 * places a widget, and placing it must switch on the widget's preference and start its service.
 * The test then builds that service from the captured intent and reads its RemoteViews through
 * ServiceTestSupport. Every broadcast from WidgetUpdater, preference write or click is followed by
 * idle(), so the service has redrawn before anything is read. TestServer.addCity stores a city
 * together with its weather. CityStore.addCity stores the city alone, and the no-data panel then
 * shows.
 */
package com.obsara.pureweatherpro.service;

import static com.obsara.pureweatherpro.TestServer.addCity;
import static com.obsara.pureweatherpro.service.ServiceTestSupport.idle;
import static com.obsara.pureweatherpro.service.ServiceTestSupport.shown;
import static com.obsara.pureweatherpro.service.ServiceTestSupport.text;
import static com.obsara.pureweatherpro.service.ServiceTestSupport.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.helper.CalendarUtils;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.receiver.WidgetBigClockSimpleReceiver;
import com.obsara.pureweatherpro.receiver.WidgetCMStyleReceiver;
import com.obsara.pureweatherpro.receiver.WidgetClockKyReceiver;
import com.obsara.pureweatherpro.receiver.WidgetClockMoreReceiver;
import com.obsara.pureweatherpro.receiver.WidgetClockSimpleReceiver;
import com.obsara.pureweatherpro.receiver.WidgetClockWeekReceiver;
import com.obsara.pureweatherpro.receiver.WidgetNoClockSimpleReceiver;
import com.obsara.pureweatherpro.receiver.WidgetNoClockTinyReceiver;
import com.obsara.pureweatherpro.ui.HomeActivity;
import com.obsara.pureweatherpro.ui.PageTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Unchecked warnings are suppressed for the casts in the every-widget test, which holds providers
 * and services as untyped classes.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class WidgetServicesTest {
    private Application app;
    /**
     * Shadow of the app's widget manager; placing widgets through it triggers the provider
     * callbacks that these tests rely on.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        // Cast to Application so that shadowOf gives the shadow that records started and stopped
        // services and activities.
        app = (Application) ServiceTestSupport.reset();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Places the widget: its provider switches its preference on and starts its service, which then runs. */
    private <S extends WidgetBaseService> S place(Class<? extends AppWidgetProvider> provider, int layout, String key, Class<S> service) {
        widgets.createWidget(provider, layout);
        assertTrue(PrefsClient.getBoolean(app, key, false));
        // Takes the first queued service start; if the provider started anything else first, the
        // class check below fails.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        // Built with the exact intent the provider sent, then created and given one start command
        // (flags 0, start id 1), so the service sees what the provider passed.
        return Robolectric.buildService(service, started).create().startCommand(0, 1).get();
    }

    /**
     * Widgets are checked with startsWith against this text, so anything a widget adds after the
     * date does not matter.
     */
    private static String dateLine() {
        return CalendarUtils.getDateText();
    }

    /**
     * Runs the view's click handler, which fires the PendingIntent the RemoteViews attached. After
     * idling, returns the next started activity, or null when the click launched nothing.
     */
    private Intent click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clockSimpleShowsCityTemperatureIconAndDate() {
        addCity("CN101010100", "Beijing");
        View view = shown(place(WidgetClockSimpleReceiver.class, R.layout.widget_clock_simple, "widget_clock_simple",
                WidgetClockSimpleService.class).getViews());
        // Once weather is shown, the init panel is hidden and the data area is visible.
        assertFalse(visible(view, R.id.rl_init));
        assertTrue(visible(view, R.id.rl_dataArea));
        assertEquals("Beijing  |  23°C", text(view, R.id.tv_areaAndTypeAndTemp));
        assertTrue(text(view, R.id.tv_date).startsWith(dateLine()));
        assertTrue(visible(view, R.id.tv_systemTime_normal));
    }

    @Test
    public void tapTargetsOpenChosenAppsOrFallbacks() {
        WidgetClockSimpleService service = place(WidgetClockSimpleReceiver.class, R.layout.widget_clock_simple,
                "widget_clock_simple", WidgetClockSimpleService.class);
        View view = shown(service.getViews());
        // With no app chosen, the time opens the alarm list, the other area opens HomeActivity and
        // the date opens nothing.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, click(view, R.id.tv_systemTime_normal).getAction());
        assertEquals(HomeActivity.class.getName(), click(view, R.id.ll_other).getComponent().getClassName());
        assertNull(click(view, R.id.tv_date));

        // Choosing this app's package for all three spots and broadcasting a hot-spot update makes
        // each target launch with ACTION_MAIN. After this change the time is clicked through
        // tv_systemTime, not tv_systemTime_normal.
        PrefsClient.putString(app, "widget_time_spot", app.getPackageName());
        PrefsClient.putString(app, "widget_date_spot", app.getPackageName());
        PrefsClient.putString(app, "widget_other_spot", app.getPackageName());
        WidgetUpdater.updateWidgetHotSpots(app);
        idle();
        // Read again after the broadcast so that the redrawn click targets are the ones inflated.
        view = shown(service.getViews());
        assertEquals(Intent.ACTION_MAIN, click(view, R.id.tv_systemTime).getAction());
        assertEquals(Intent.ACTION_MAIN, click(view, R.id.tv_date).getAction());
        assertEquals(Intent.ACTION_MAIN, click(view, R.id.ll_other).getAction());
    }

    @Test
    public void clockWeekShowsFiveDaysWithToday() throws Exception {
        addCity("CN101010100", "Beijing");
        WidgetClockWeekService service = place(WidgetClockWeekReceiver.class, R.layout.widget_clock_week, "widget_clock_week",
                WidgetClockWeekService.class);
        View view = shown(service.getViews());
        assertTrue(visible(view, R.id.ll_dataArea));
        assertEquals("Beijing  |  23°C", text(view, R.id.tv_areaAndTypeAndTemp));
        // Slot 1 carries a fixed label for today, not a weekday name. Slot 2 carries the weekday
        // after today. DAY_OF_WEEK runs from 1 to 7, so on a Saturday the argument passed here is
        // 8.
        assertEquals("\u4eca\u5929", text(view, R.id.tv_week1));
        // Low and high for the day, separated by a slash.
        assertEquals("19 / 26°", text(view, R.id.tv_temp1));
        assertEquals(CalendarUtils.getWeekdayName(app, Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 1), text(view, R.id.tv_week2));
        assertFalse(text(view, R.id.tv_temp5).isEmpty());
        assertTrue(text(view, R.id.tv_date).startsWith(dateLine()));

        // a forecast of three days fills three slots
        JSONObject weather = TestServer.storedWeather("CN101010100");
        // Shortens the stored forecast to three days. Storing it and broadcasting updateWidgets
        // makes the service redraw from the shorter list, so slots 4 and 5 end up blank rather
        // than stale.
        TestServer.keepForecastDays(weather, 3);
        TestServer.storeWeather("CN101010100", weather);
        WidgetUpdater.updateWidgets(app);
        idle();
        view = shown(service.getViews());
        assertEquals("\u4eca\u5929", text(view, R.id.tv_week1));
        assertFalse(text(view, R.id.tv_temp3).isEmpty());
        assertTrue(text(view, R.id.tv_temp4).isEmpty());
    }

    @Test
    public void clockKyShowsWindAndHumidity() {
        addCity("CN101010100", "Beijing");
        View view = shown(place(WidgetClockKyReceiver.class, R.layout.widget_clock_ky, "widget_clock_ky",
                WidgetClockKyService.class).getViews());
        assertEquals("Beijing", text(view, R.id.tv_city));
        assertEquals("23°C", text(view, R.id.tv_real_temp));
        assertEquals("14 km/h", text(view, R.id.tv_wind_speed));
        assertEquals("40%", text(view, R.id.tv_humidity));
        assertTrue(text(view, R.id.tv_date).startsWith(dateLine()));
    }

    @Test
    public void clockMoreShowsRangeFeelsLikeAndUpdateTime() {
        addCity("CN101010100", "Beijing");
        View view = shown(place(WidgetClockMoreReceiver.class, R.layout.widget_clock_more, "widget_clock_more",
                WidgetClockMoreService.class).getViews());
        assertEquals("Beijing  |  23°C", text(view, R.id.tv_areaAndTypeAndTemp));
        assertEquals("19°C  ~  26°C", text(view, R.id.tv_tempRange));
        assertEquals("Wind 14 km/h", text(view, R.id.tv_wind_speed));
        assertEquals("Humidity 40%  |  Feels like 24°C", text(view, R.id.tv_shiduAndFeelTemp));
        // The update time must be two-digit hours and minutes after the fixed word.
        assertTrue(text(view, R.id.tv_updateTime).matches("Updated \\d\\d:\\d\\d"));
        assertTrue(text(view, R.id.tv_date).startsWith(dateLine()));
    }

    @Test
    public void bigClockShowsCityConditionAndTemperature() {
        addCity("CN101010100", "Beijing");
        View view = shown(place(WidgetBigClockSimpleReceiver.class, R.layout.widget_big_clock_simple,
                "widget_big_clock_simple", WidgetBigClockSimpleService.class).getViews());
        // This layout splits the line over two views: the city view ends with the separator and
        // the info view starts with the condition.
        assertEquals("Beijing  |", text(view, R.id.tv_city));
        assertEquals("  Cloudy  |  23°C", text(view, R.id.tv_info));
        assertTrue(text(view, R.id.tv_date).startsWith(dateLine()));
    }

    @Test
    public void cmStyleShowsConditionAndHumidity() {
        addCity("CN101010100", "Beijing");
        View view = shown(place(WidgetCMStyleReceiver.class, R.layout.widget_cm_style, "widget_cm_style",
                WidgetCMStyleService.class).getViews());
        assertEquals("Beijing", text(view, R.id.tv_city));
        assertEquals("Cloudy", text(view, R.id.tv_type));
        assertEquals("23°C", text(view, R.id.tv_real_temp));
        assertEquals("Humidity 40%", text(view, R.id.tv_humidity));
        assertTrue(text(view, R.id.tv_date).startsWith(dateLine()));
    }

    @Test
    public void noClockSimpleShowsCityConditionAndTemperature() {
        addCity("CN101010100", "Beijing");
        // The two no-clock services expose their views through getRemoteViews instead of getViews.
        View view = shown(place(WidgetNoClockSimpleReceiver.class, R.layout.widget_no_clock_simple,
                "widget_no_clock_simple", WidgetNoClockSimpleService.class).getRemoteViews());
        assertTrue(visible(view, R.id.rl_dataArea));
        assertEquals("Beijing", text(view, R.id.tv_city));
        assertEquals("Cloudy", text(view, R.id.tv_type));
        assertEquals("23°C", text(view, R.id.tv_temp));
    }

    @Test
    public void noClockTinyShowsCityAndTemperature() {
        addCity("CN101010100", "Beijing");
        View view = shown(place(WidgetNoClockTinyReceiver.class, R.layout.widget_no_clock_tiny,
                "widget_no_clock_tiny", WidgetNoClockTinyService.class).getRemoteViews());
        assertEquals("Beijing", text(view, R.id.tv_city));
        assertEquals("23°C", text(view, R.id.tv_typeAndTemp));
        // its weather area opens this app when no other is chosen
        assertEquals(Intent.ACTION_MAIN, click(view, R.id.rl_dataArea).getAction());
    }

    /**
     * Selects the accessor by service type and calls it by reflection, because the every-widget
     * test holds its services as plain Service.
     */
    private static RemoteViews views(Service service) {
        boolean noClock = service instanceof WidgetNoClockSimpleService || service instanceof WidgetNoClockTinyService;
        return ReflectionHelpers.callInstanceMethod(service, noClock ? "getRemoteViews" : "getViews");
    }

    private static View drawn(Service service) {
        return ServiceTestSupport.shown(views(service));
    }

    /**
     * Counts the queued actions in the RemoteViews through its private mActions list. The test
     * compares this count before and after a refresh to show that a refresh does not pile actions
     * onto the same views.
     */
    private static int actions(Service service) {
        return ((List<?>) ReflectionHelpers.getField(views(service), "mActions")).size();
    }

    /**
     * Layouts name their weather area either rl_dataArea or ll_dataArea; this checks whichever one
     * the inflated tree contains.
     */
    private static boolean data(View view) {
        return visible(view, view.findViewById(R.id.rl_dataArea) != null ? R.id.rl_dataArea : R.id.ll_dataArea);
    }

    /** Each kind: the no-city panel, then (on the weather broadcast) no-data, then the icon; a refresh adds no actions. */
    @Test
    public void everyWidgetShowsNoCityThenNoDataThenItsIcon() throws Exception {
        // Providers and layouts are parallel arrays; index i of each describes the same widget
        // kind.
        Class<?>[] providers = {WidgetClockSimpleReceiver.class, WidgetClockWeekReceiver.class, WidgetClockKyReceiver.class,
                WidgetClockMoreReceiver.class, WidgetBigClockSimpleReceiver.class, WidgetCMStyleReceiver.class,
                WidgetNoClockSimpleReceiver.class, WidgetNoClockTinyReceiver.class};
        int[] layouts = {R.layout.widget_clock_simple, R.layout.widget_clock_week, R.layout.widget_clock_ky,
                R.layout.widget_clock_more, R.layout.widget_big_clock_simple, R.layout.widget_cm_style,
                R.layout.widget_no_clock_simple, R.layout.widget_no_clock_tiny};
        Service[] services = new Service[providers.length];
        for (int i = 0; i < providers.length; i++) {
            widgets.createWidget((Class<? extends AppWidgetProvider>) providers[i], layouts[i]);
            Intent started = shadowOf(app).getNextStartedService();
            // The service class comes from the started intent, because the arrays do not name the
            // services.
            services[i] = Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()),
                    started).create().startCommand(0, 1).get();
            // Drains any further starts, so the next pass of the loop reads the start made by the
            // next provider and not one left over from this one.
            while (shadowOf(app).getNextStartedService() != null) { }
            View view = drawn(services[i]);
            // With no city saved, only the no-city panel may show.
            assertTrue(providers[i].getSimpleName(), visible(view, R.id.rl_noCity));
            assertFalse(providers[i].getSimpleName(), visible(view, R.id.rl_noData) || data(view));
        }

        // Shanghai is stored without weather, so after the update broadcast every widget must move
        // to the no-data panel.
        CityStore.getInstance(app).addCity(new City("CN101020100", "Shanghai"));
        WidgetUpdater.updateWidgets(app);
        idle();
        for (int i = 0; i < providers.length; i++) {
            View view = drawn(services[i]);
            assertTrue(providers[i].getSimpleName(), visible(view, R.id.rl_noData));
            assertFalse(providers[i].getSimpleName(), visible(view, R.id.rl_noCity) || data(view));
        }

        addCity("CN101010100", "Beijing"); // cloudy
        WidgetUpdater.updateWidgets(app);
        idle();
        // The expected icon is chosen with the same night-time check, so the assertion holds at
        // any hour.
        int cloudy = CalendarUtils.isNightTime(app) ? R.drawable.ic_cloudy_night : R.drawable.ic_cloudy;
        int icons = 0;
        for (int i = 0; i < providers.length; i++) {
            View view = drawn(services[i]);
            assertTrue(providers[i].getSimpleName(), data(view));
            // The icon id differs by layout. When neither id exists, findViewById returns null and
            // the widget is skipped.
            ImageView icon = view.findViewById(view.findViewById(R.id.iv_type) != null ? R.id.iv_type : R.id.iv_typeIcon);
            if (icon != null) { // the big clock has none
                icons++;
                assertEquals(providers[i].getSimpleName(), cloudy, shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        // Seven of the eight kinds carry an icon; the big clock is the one without.
        assertEquals(7, icons);

        // The counts are taken after the data redraw and compared after one more identical update,
        // so any growth means actions were appended again.
        int[] actions = new int[providers.length];
        for (int i = 0; i < providers.length; i++) {
            actions[i] = actions(services[i]);
        }
        WidgetUpdater.updateWidgets(app);
        idle();
        for (int i = 0; i < providers.length; i++) {
            assertEquals(providers[i].getSimpleName(), actions[i], actions(services[i]));
        }
    }

    @Test
    public void tapCityMakesNextCityMainAndFetchesItsWeather() {
        // Harbin is stored without weather and Beijing with it. The first tap on the city label
        // must make Harbin main; the second tap must make Beijing main again.
        CityStore.getInstance(app).addCity(new City("CN101050101", "Harbin"));
        addCity("CN101010100", "Beijing");
        WidgetClockKyService service = place(WidgetClockKyReceiver.class, R.layout.widget_clock_ky, "widget_clock_ky",
                WidgetClockKyService.class);
        shown(service.getViews()).findViewById(R.id.tv_city).performClick();
        idle();
        assertEquals("CN101050101", PrefsClient.getString(app, "main_city_id", ""));
        // Harbin has no weather yet: it is fetched, then every widget is told to redraw
        TestServer.waitFor(() -> "Harbin".equals(text(shown(service.getViews()), R.id.tv_city)));
        // This temperature comes from the weather the fake server returns for Harbin.
        assertEquals("-8°C", text(shown(service.getViews()), R.id.tv_real_temp));

        // back to Beijing, cached but refreshed over an hour ago: fetched again
        PageTestSupport.makeStale("CN101010100");
        // Captured after backdating, so the wait below passes only once a new fetch has stored a
        // later refresh time.
        long stale = CityStore.getInstance(app).getRefreshTime("CN101010100");
        shown(service.getViews()).findViewById(R.id.tv_city).performClick();
        idle();
        assertEquals("Beijing", text(shown(service.getViews()), R.id.tv_city));
        TestServer.waitFor(() -> CityStore.getInstance(app).getRefreshTime("CN101010100") > stale);
    }

    @Test
    public void colourAndClockFontBroadcastsRestyle() {
        addCity("CN101010100", "Beijing");
        WidgetBigClockSimpleService service = place(WidgetBigClockSimpleReceiver.class, R.layout.widget_big_clock_simple,
                "widget_big_clock_simple", WidgetBigClockSimpleService.class);
        // Each colour write is followed by its own broadcast. The background colour is applied
        // through the same text-colour update.
        PrefsClient.putInt(app, "desk_widget_text_color", 0xFFFF0000);
        WidgetUpdater.updateWidgetTextColor(app);
        PrefsClient.putInt(app, "widget_bg_color", 0xFF0000FF);
        WidgetUpdater.updateWidgetTextColor(app);
        // Font style 0 makes the clock draw through tv_systemTime instead of tv_systemTime_normal,
        // as the last two asserts check.
        PrefsClient.putInt(app, "widget_clock_font_style", 0);
        WidgetUpdater.updateWidgetClockFont(app);
        idle();
        View view = shown(service.getViews());
        assertEquals(0xFFFF0000, ((TextView) view.findViewById(R.id.tv_info)).getCurrentTextColor());
        assertEquals(0xFFFF0000, ((TextView) view.findViewById(R.id.tv_date)).getCurrentTextColor());
        assertEquals(0xFF0000FF, ((ColorDrawable) view.findViewById(R.id.rootView_widget).getBackground()).getColor());
        assertTrue(visible(view, R.id.tv_systemTime));
        assertFalse(visible(view, R.id.tv_systemTime_normal));
    }

    @Test
    public void dayChangeRedrawsDateLine() {
        addCity("CN101010100", "Beijing");
        WidgetClockWeekService service = place(WidgetClockWeekReceiver.class, R.layout.widget_clock_week,
                "widget_clock_week", WidgetClockWeekService.class);
        RemoteViews views = service.getViews();
        // The date is overwritten directly on the service's own RemoteViews. A time tick on the
        // same day must leave it untouched, which shows that the service does not rewrite the date
        // every minute.
        views.setTextViewText(R.id.tv_date, "yesterday");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals("yesterday", text(shown(views), R.id.tv_date));

        // Backdating lastRefreshDate by one day (86,400,000 ms) makes the next tick count as a new
        // day, so the date is written again.
        ReflectionHelpers.setField(service, "lastRefreshDate", new Date(System.currentTimeMillis() - 86400000L));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertTrue(text(shown(service.getViews()), R.id.tv_date).startsWith(dateLine()));
    }

    @Test
    public void removingLastWidgetStopsItsService() {
        int id = widgets.createWidget(WidgetClockMoreReceiver.class, R.layout.widget_clock_more);
        // Sends the disable broadcast straight to the provider. The preference is read with a
        // default of true, so the assertion passes only if false was actually written, and the
        // service must also be stopped.
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertFalse(PrefsClient.getBoolean(app, "widget_clock_more", true));
        assertEquals(WidgetClockMoreService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
