/*
 * Handles reminder alarms and time changes for RemindService. A reminder broadcast shows today's
 * weather in the morning or tomorrow's weather in the evening, but only if the alarm lands in the
 * scheduled minute and that reminder is enabled; then it reschedules. A reminder-time change or a
 * system time change only reschedules.
 */
package com.obsara.pureweatherpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.provider.PrefsClient;

import java.util.Calendar;

class RemindReceiver extends BroadcastReceiver {

    /**
     * 服务
     */
    final RemindService service;

    /**
     * 构造
     *
     * @param service RemindService
     */
    RemindReceiver(RemindService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.obsara.pureweatherpro.action_remind_notification")) {
            // A missing type extra defaults to 0, the morning reminder. Types other than 0 and 1
            // show nothing but still reschedule.
            int type = intent.getIntExtra("com.obsara.pureweatherpro.extra_remind_type", 0);
            switch (type) {
                case 0:
                    Calendar morningCalendar = Calendar.getInstance();
                    morningCalendar.set(Calendar.SECOND, 0);
                    morningCalendar.set(Calendar.MILLISECOND, 0);
                    long morningMillis = service.getTodayMorningMillis();
                    // Seconds and milliseconds were cleared, so only the minute is compared. For
                    // example, delivery at 07:30:12.345 becomes 07:30:00.000 and equals a
                    // scheduled value of 07:30:00.000, while delivery at 07:31 does not match and
                    // shows nothing.
                    if (morningMillis == morningCalendar.getTimeInMillis()) {
                        // Both reminders count as enabled when their preference was never saved.
                        if (PrefsClient.getBoolean(context, "morning_remind", true)) {
                            service.notifyTodayWeather();
                        }
                    }
                    break;
                case 1:
                    Calendar eveningCalendar = Calendar.getInstance();
                    eveningCalendar.set(Calendar.SECOND, 0);
                    eveningCalendar.set(Calendar.MILLISECOND, 0);
                    long eveningMillis = service.getTodayEveningMillis();
                    if (eveningMillis == eveningCalendar.getTimeInMillis()) {
                        if (PrefsClient.getBoolean(context, "evening_remind", true)) {
                            service.notifyTomorrowWeather();
                        }
                    }
                    break;
            }
            // Rescheduling runs after every reminder broadcast, so the next reminders are set even
            // when this one was skipped or disabled.
            service.scheduleReminders();
        } else if (action.equals("com.obsara.pureweatherpro.action_remind_time_change") ||
                action.equals(Intent.ACTION_TIME_CHANGED)) {
            service.scheduleReminders();
        }
    }
}
