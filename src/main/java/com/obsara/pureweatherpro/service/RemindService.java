/*
 * Posts a morning and an evening weather reminder for the main city. scheduleReminders reads the
 * two "HH:mm" times, moves any time already past to tomorrow, and arms a single one-shot wake-up
 * alarm for whichever comes first. Morning and evening alarms broadcast the same remind action and
 * differ only in request code and a type extra (0 or 1). RemindReceiver is registered for that
 * action, the app's remind-time-change action and clock changes. notifyTodayWeather and
 * notifyTomorrowWeather each build one high-priority notification from the cached forecast, found
 * through findTodayForecastIndex.
 */
package com.obsara.pureweatherpro.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.CalendarUtils;
import com.obsara.pureweatherpro.helper.LogUtils;
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.ui.HomeActivity;

import java.util.Calendar;
import java.util.List;

public class RemindService extends BaseService {
    private RemindReceiver timeReceiver;
    private AlarmManager alarmManager;
    private PendingIntent morningIntent;
    private PendingIntent eveningIntent;

    /**
     * Hour and minute strings filled by loadRemindTimes; the four millis getters parse them, so
     * those getters must not run before loadRemindTimes.
     */
    private String morningHour;
    private String morningMinute;
    private String eveningHour;
    private String eveningMinute;

    /**
     * Returns the index of the first forecast entry whose weekday name matches today's, or 0 when
     * none matches. A match on the last entry also gives 0, so for lists of two or more entries
     * the result plus one is always a valid index. For example, with three entries and today at
     * index 2 the result is 0. Requires cached weather for cityId, which callers check through
     * hasWeatherData.
     */
    private int findTodayForecastIndex(String cityId) {
        int todayForecastIndex = 0;
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        String todayWeekday = CalendarUtils.getWeekdayName(this, today);
        List<Weather.DailyForecast> dailyForecastList = weatherRepository.getWeather(cityId).daily_forecast;

        for (int i = 0; i < dailyForecastList.size(); i++) {
            if (todayWeekday.equals(CalendarUtils.getWeekdayName(this, dailyForecastList.get(i).date))) {
                todayForecastIndex = i;
                break;
            }
        }
        // The last day has no following day, fall back to the first entry
        if (todayForecastIndex == dailyForecastList.size() - 1) {
            todayForecastIndex = 0;
        }
        return todayForecastIndex;
    }

    /**
     * Treats the entry after today's index as tomorrow; when today's weekday is missing or falls
     * on the last entry, that is entry 1.
     */
    final void notifyTomorrowWeather() {
        if (hasWeatherData()) {
            City city = cityStore.getMainCity();
            Weather weather = weatherRepository.getWeather(city.getCityId());
            Weather.DailyForecast tomorrowWeather = weather.daily_forecast.get(findTodayForecastIndex(city.getCityId()) + 1);
            LogUtils.debug("tomorrowForecast:" + tomorrowWeather.toString());
            String weatherText = tomorrowWeather.cond.txt_d;
            String minTemp = tomorrowWeather.tmp.min;
            String maxTemp = tomorrowWeather.tmp.max;
            String tempUnit = " °" + weatherRepository.getTempUnitSymbol();
            String weatherTip = WeatherUtils.getRemindText(this, tomorrowWeather.cond.code_d, tomorrowWeather.tmp.max);
            String title = weather.basic.city + " " + getString(R.string.weather_remind_tomorrow_weather);
            String content = weatherText + "   " + minTemp + " ~ " + maxTemp + tempUnit + "   " + weatherTip;
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.ic_weather_tip).setTicker(title).setContentTitle(title).setContentText(content).setStyle((new NotificationCompat.BigTextStyle()).bigText(content)).setSound(soundUri).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(this, (int) System.currentTimeMillis(), new Intent(this, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String cityId = weather.basic.id;
            // The notification id is the city id with its first two characters dropped, parsed as
            // an int, so "AB123" gives 123; the remainder must parse as an int or this throws.
            // Because the id comes from the city, today's and tomorrow's reminders for the same
            // city replace each other.
            manager.notify(Integer.parseInt(cityId.substring(2, cityId.length())), builder.build());
        }
    }

    final void notifyTodayWeather() {
        if (hasWeatherData()) {
            City city = cityStore.getMainCity();
            Weather weather = weatherRepository.getWeather(city.getCityId());
            // Unlike notifyTomorrowWeather, the today index is used directly.
            Weather.DailyForecast todayWeather = weather.daily_forecast.get(findTodayForecastIndex(city.getCityId()));
            String weatherText = todayWeather.cond.txt_d;
            String minTemp = todayWeather.tmp.min;
            String maxTemp = todayWeather.tmp.max;
            String tempUnit = " °" + weatherRepository.getTempUnitSymbol();
            String weatherTip = WeatherUtils.getRemindText(this, todayWeather.cond.code_d, todayWeather.tmp.max);
            String title = weather.basic.city + " " + getString(R.string.weather_remind_today_weather);
            String content = weatherText + "   " + minTemp + " ~ " + maxTemp + tempUnit + "   " + weatherTip;
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.ic_weather_tip).setTicker(title).setContentTitle(title).setContentText(content).setStyle((new NotificationCompat.BigTextStyle()).bigText(content)).setSound(soundUri).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(this, (int) System.currentTimeMillis(), new Intent(this, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String cityId = weather.basic.id;
            manager.notify(Integer.parseInt(cityId.substring(2, cityId.length())), builder.build());
        }
    }

    /**
     * True only when a main city exists and the cache holds weather for it; both notify methods
     * rely on this before dereferencing.
     */
    private boolean hasWeatherData() {
        City city = cityStore.getMainCity();
        return city != null && weatherRepository.getWeather(city.getCityId()) != null;
    }

    /**
     * Each call replaces any alarm this instance had armed. Example: at 08:00 with the defaults
     * 07:00 and 20:00, the morning moves to tomorrow 07:00 while the evening stays at today 20:00,
     * so the evening alarm is set. Since set fires once, another call is needed to arm the
     * following reminder.
     */
    final void scheduleReminders() {
        cancelReminders();
        loadRemindTimes();
        long currentTime = System.currentTimeMillis();
        long todayMorningTime = getTodayMorningMillis();
        long todayEveningTime = getTodayEveningMillis();
        if (todayMorningTime < currentTime) {
            todayMorningTime = getTomorrowMorningMillis();
        }
        if (todayEveningTime < currentTime) {
            todayEveningTime = getTomorrowEveningMillis();
        }
        // Only the nearest reminder is scheduled
        if (todayMorningTime < todayEveningTime) {
            createMorningIntent();
            alarmManager.set(AlarmManager.RTC_WAKEUP, todayMorningTime, morningIntent);
        } else {
            // Also reached when both times are equal.
            createEveningIntent();
            alarmManager.set(AlarmManager.RTC_WAKEUP, todayEveningTime, eveningIntent);
        }
    }

    private void cancelReminders() {
        // Nulling the fields means later cancels skip them until they are created again.
        if (morningIntent != null) {
            alarmManager.cancel(morningIntent);
            morningIntent = null;
        }
        if (eveningIntent != null) {
            alarmManager.cancel(eveningIntent);
            eveningIntent = null;
        }
    }

    private void createMorningIntent() {
        Intent alarmIntent = new Intent("com.obsara.pureweatherpro.action_remind_notification");
        // FLAG_RECEIVER_FOREGROUND lets the broadcast be delivered at foreground priority.
        alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        alarmIntent.putExtra("com.obsara.pureweatherpro.extra_remind_type", 0);
        // Request codes 827 and 232 keep the morning and evening PendingIntents distinct even
        // though their actions match; extra 0 marks the morning reminder.
        morningIntent = PendingIntent.getBroadcast(this, 827, alarmIntent, 0);
    }

    private void createEveningIntent() {
        Intent alarmIntent = new Intent("com.obsara.pureweatherpro.action_remind_notification");
        alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        alarmIntent.putExtra("com.obsara.pureweatherpro.extra_remind_type", 1);
        eveningIntent = PendingIntent.getBroadcast(this, 232, alarmIntent, 0);
    }

    /**
     * Today's date at the morning time, with seconds and milliseconds zeroed; it may lie in the
     * past, which scheduleReminders checks.
     */
    final long getTodayMorningMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(morningHour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(morningMinute));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Same as the today variant but one day later; Calendar.add rolls the month and year over when
     * needed.
     */
    private long getTomorrowMorningMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(morningHour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(morningMinute));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    final long getTodayEveningMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(eveningHour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(eveningMinute));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private long getTomorrowEveningMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(eveningHour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(eveningMinute));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Splits each stored "HH:mm" value on the colon, defaulting to 07:00 and 20:00. A value
     * without a colon throws here, and non-numeric parts throw later when the getters parse them.
     */
    private void loadRemindTimes() {
        String morningTime = PrefsClient.getString(this, "morning_remind_time", "07:00");
        String[] morningTimeSplit = morningTime.split(":");
        morningHour = morningTimeSplit[0];
        morningMinute = morningTimeSplit[1];
        String eveningTime = PrefsClient.getString(this, "evening_remind_time", "20:00");
        String[] eveningTimeSplit = eveningTime.split(":");
        eveningHour = eveningTimeSplit[0];
        eveningMinute = eveningTimeSplit[1];
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // super.onCreate must run first so that cityStore and weatherRepository exist before any
        // reminder fires.
        super.onCreate();
        timeReceiver = new RemindReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obsara.pureweatherpro.action_remind_time_change");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("com.obsara.pureweatherpro.action_remind_notification");
        registerReceiver(timeReceiver, filter);
        // The alarm manager must be fetched before scheduleReminders, which uses it.
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        scheduleReminders();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops further broadcasts to this instance, and cancelReminders removes
        // whichever alarm it had armed.
        super.onDestroy();
        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
        }
        cancelReminders();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
