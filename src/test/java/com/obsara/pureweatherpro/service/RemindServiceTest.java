/*
 * Tests RemindService's alarm for the morning and evening reminder times, stored as "HH:mm" in
 * preferences. The service keeps one RTC_WAKEUP alarm at whichever time comes next, and its extra
 * holds the type: 0 for morning and 1 for evening. Firing posts a notification with today's or
 * tomorrow's forecast and arms the alarm again. inMinutes and hhmm build times relative to now, so
 * the tests hold whatever the clock says. only() also asserts that exactly one alarm exists.
 */
package com.obsara.pureweatherpro.service;

import static com.obsara.pureweatherpro.TestServer.addCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {
    private Context context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = ServiceTestSupport.reset();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** "HH:mm" of now plus the minutes, and that time as the next alarm would be (today or tomorrow). */
    private static Calendar inMinutes(int minutes) {
        // Plus 120 minutes near midnight rolls to the next day, matching an alarm that would fall
        // tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        // "HH:mm" keeps whole minutes only, so seconds and milliseconds are zeroed to match the
        // trigger time to the millisecond.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static String hhmm(Calendar calendar) {
        // Locale.US keeps the digits ASCII whatever the default locale is.
        return new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
    }

    private ShadowAlarmManager.ScheduledAlarm only() {
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.peekNextScheduledAlarm();
    }

    private int type(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Reads the type from the PendingIntent's saved intent; −1 means the extra is missing.
        return shadowOf(alarm.operation).getSavedIntent().getIntExtra("com.obsara.pureweatherpro.extra_remind_type", -1);
    }

    @Test
    public void alarmSetForNearerTimeAndReArmedOnTimeChange() {
        Calendar evening = inMinutes(60);
        PrefsClient.putString(context, "morning_remind_time", hhmm(inMinutes(120)));
        PrefsClient.putString(context, "evening_remind_time", hhmm(evening));
        Robolectric.buildService(RemindService.class).create();
        // Evening in 60 minutes comes before morning in 120, so the evening alarm is armed.
        assertEquals(evening.getTimeInMillis(), only().triggerAtTime);
        assertEquals(1, type(only()));
        assertEquals(AlarmManager.RTC_WAKEUP, only().type);

        Calendar morning = inMinutes(30);
        PrefsClient.putString(context, "morning_remind_time", hhmm(morning));
        WidgetUpdater.updateRemindAlarms(context);
        ServiceTestSupport.idle();
        assertEquals(morning.getTimeInMillis(), only().triggerAtTime);
        // Morning moved to 30 minutes is now nearer; it replaces the evening alarm and carries
        // type 0.
        assertEquals(0, type(only()));
    }

    @Test
    public void firingPostsTodaysOrTomorrowsForecastAndReArms() {
        addCity("CN101010100", "Beijing");
        String now = hhmm(inMinutes(0));
        PrefsClient.putString(context, "morning_remind_time", now);
        PrefsClient.putString(context, "evening_remind_time", now);
        Robolectric.buildService(RemindService.class).create();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // equal times: the evening alarm (tomorrow's forecast) is armed; fire it as the system would
        alarms.fireAlarm(only());
        ServiceTestSupport.idle();
        Notification evening = shadowOf(manager).getNotification(101010100);
        assertEquals("Beijing Tomorrow's weather", shadowOf(evening).getContentTitle().toString());
        // The remind text comes from the same WeatherUtils call with tomorrow's condition code and
        // high, so the wording isn't fixed in the test.
        assertEquals("Sunny   22 ~ 28 °C   " + WeatherUtils.getRemindText(context, "100", "28"),
                shadowOf(evening).getContentText().toString());
        // After firing, the evening alarm is armed again.
        assertEquals(1, type(only()));

        // the morning broadcast posts today's forecast, unless the morning reminder is off
        Intent morning = new Intent("com.obsara.pureweatherpro.action_remind_notification")
                .putExtra("com.obsara.pureweatherpro.extra_remind_type", 0);
        PrefsClient.putBoolean(context, "morning_remind", false);
        // Clears the evening notification so its id cannot satisfy the null check below.
        manager.cancelAll();
        context.sendBroadcast(morning);
        ServiceTestSupport.idle();
        // With the morning reminder off, the broadcast posts nothing.
        assertNull(shadowOf(manager).getNotification(101010100));
        PrefsClient.putBoolean(context, "morning_remind", true);
        context.sendBroadcast(morning);
        ServiceTestSupport.idle();
        Notification today = shadowOf(manager).getNotification(101010100);
        assertEquals("Beijing Today's weather", shadowOf(today).getContentTitle().toString());
        assertEquals("Cloudy   19 ~ 26 °C   " + WeatherUtils.getRemindText(context, "101", "26"),
                shadowOf(today).getContentText().toString());
        // Handling the broadcast leaves a single alarm; no second one is added.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
