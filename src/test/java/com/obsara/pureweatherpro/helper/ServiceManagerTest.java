/*
 * Checks ServiceManager.startEnabledServices against preferences and against the running-service
 * list that the shadow ActivityManager reports. The setup turns the reminder off and the clock
 * widget on, and marks NotificationService as running. Only AutoUpdateService and then
 * WidgetClockWeekService may start. getNextStartedService takes intents off a queue, so the two
 * reads check order and the final null proves nothing else started.
 */
package com.obsara.pureweatherpro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.service.AutoUpdateService;
import com.obsara.pureweatherpro.service.NotificationService;
import com.obsara.pureweatherpro.service.WidgetClockWeekService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    /**
     * Only switched-on services start (notification, auto update and remind default on, widgets
     * off), and one already running is not started again.
     */
    @Test
    public void startsOnlyEnabledServicesNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        // The reminder defaults on, so switching it off makes RemindService one that must not
        // start.
        PrefsClient.putBoolean(app, "weather_remind", false);
        PrefsClient.putBoolean(app, "widget_clock_week", true);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Running services are matched by ComponentName; this entry makes the enabled
        // NotificationService count as already running.
        running.service = new ComponentName(app, NotificationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        ServiceManager.startEnabledServices(app);

        // The first started service must be AutoUpdateService and the next the clock widget, in
        // that order.
        assertEquals(AutoUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WidgetClockWeekService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
