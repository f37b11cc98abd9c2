/*
 * Tests AutoUpdateService's repeating alarm and what one firing does, using the shadow
 * AlarmManager and Robolectric's record of sent broadcasts. setUp resets app state via
 * ServiceTestSupport, and restoreZone puts back the default time zone that setLocalHour changes.
 * That change makes the service's night check see the wanted hour. widgetUpdates counts
 * widget-update broadcasts, the sign that a tick fetched weather and redrew.
 */
package com.obsara.pureweatherpro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.ui.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateServiceTest {
    private static final String UPDATE_WIDGETS = "com.obsara.pureweatherpro.action_update_widget_weather";
    /**
     * Captured when the test instance is built, before any setLocalHour call, so restoreZone can
     * put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = (Application) ServiceTestSupport.reset();
        alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A time zone in which it is now about the given hour, whatever the machine's clock says. */
    private static void setLocalHour(int hour) {
        // Example: at 20 UTC, hour 12 gives −8, and hour 2 gives −18, which becomes +6, since 20 +
        // 6 = 26, that is 02. The −12..+14 window keeps offsets to real zone ids, and minutes are
        // ignored, hence "about".
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
        // "%+03d" gives a sign and two digits, so −8 becomes "GMT-08:00" and 6 becomes
        // "GMT+06:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private long widgetUpdates() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> UPDATE_WIDGETS.equals(i.getAction())).count();
    }

    @Test
    public void repeatingAlarmAtChosenIntervalReArmedOnChange() {
        Robolectric.buildService(AutoUpdateService.class).create();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Without a saved setting, the interval is entry 1 of SettingsActivity's table.
        assertEquals(SettingsActivity.autoUpdateIntervals[1], alarms.peekNextScheduledAlarm().interval);
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm().type);

        PrefsClient.putInt(app, "auto_update_weather_interval", 3);
        // The interval-changed extra makes the service re-arm with the new setting; the alarm
        // count stays 1, so the old one is replaced, not added to.
        app.sendBroadcast(new Intent("com.obsara.pureweatherpro.action_background_update")
                .putExtra("com.obsara.pureweatherpro.extra_interval_changed", true));
        ServiceTestSupport.idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // 18000000 ms is five hours, the interval for setting 3.
        assertEquals(18000000L, alarms.peekNextScheduledAlarm().interval);
        // Re-arming alone sends no widget redraw.
        assertEquals(0, widgetUpdates());
    }

    @Test
    public void tickFetchesMainCityAndRedrawsWidgetsExceptAtNight() throws InterruptedException {
        Robolectric.buildService(AutoUpdateService.class).create();
        setLocalHour(12);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ServiceTestSupport.idle();
        assertEquals(0, widgetUpdates()); // no city yet: nothing to fetch

        CityStore.getInstance(app).addCity(new City("CN101020100", "Shanghai"));
        setLocalHour(2);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Night mode defaults on; the pause gives a wrongly started fetch time to land before the
        // checks that nothing was fetched.
        Thread.sleep(500);
        ServiceTestSupport.idle();
        assertNull(WeatherCache.getInstance(app).getWeather("CN101020100"));
        assertEquals(0, widgetUpdates());

        setLocalHour(12);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The answer comes back on another thread, so this waits while pumping the looper.
        TestServer.waitFor(() -> widgetUpdates() == 1);
        assertNotNull(WeatherCache.getInstance(app).getWeather("CN101020100"));

        // with night mode off, night ticks fetch too
        PrefsClient.putBoolean(app, "night_refresh_mode", false);
        CityStore.getInstance(app).updateRefreshTime("CN101020100");
        setLocalHour(2);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        TestServer.waitFor(() -> widgetUpdates() == 2);
    }
}
