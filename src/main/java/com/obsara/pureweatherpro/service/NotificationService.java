/*
 * Builds the app's weather notification and keeps the service in the foreground with it.
 * showNotification picks one of three layouts: weather for the main city, the main city without
 * cached weather, or no city at all. fillWeatherViews fills the compact view, and
 * fillForecastViews reuses it and adds up to five days for the expanded view. onCreate shows the
 * notification first and then registers NotificationReceiver for the app's show action and the
 * system minute and clock-change broadcasts. Colors, style and status-bar mode are read from
 * PrefsClient on every call.
 */
package com.obsara.pureweatherpro.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.CalendarUtils;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.ui.HomeActivity;

import java.util.Calendar;
import java.util.List;

public class NotificationService extends BaseService {
    private NotificationReceiver timeReceiver;
    private NotificationManager notificationManager;
    boolean isLocaleChinese;

    /**
     * Rebuilds the whole notification from the current preferences and cache on each call rather
     * than patching the previous one.
     */
    final void showNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setOngoing(false);

        // Colors are ARGB ints. The background default 0xFFFFFF has zero alpha, so it is fully
        // transparent.
        int foreColor = PrefsClient.getInt(this, "notification_text_color", Color.WHITE);
        int backColor = PrefsClient.getInt(this, "notification_background_color", 0xFFFFFF);
        City mainCity = cityStore.getMainCity();
        Weather weather;
        if (mainCity != null) {
            weather = weatherRepository.getWeather(mainCity.getCityId());
            if (weather != null) {
                RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_normal);
                builder.setContent(contentView);
                fillWeatherViews(contentView, weather, backColor, foreColor);

                // Style 1 (the default) adds the expanded forecast view; any other value leaves
                // only the compact view.
                if (PrefsClient.getInt(this, "notification_style", 1) == 1) {
                    RemoteViews largeContentView = new RemoteViews(getPackageName(), R.layout.notification_more);
                    builder.setCustomBigContentView(largeContentView);
                    fillForecastViews(largeContentView, weather, backColor, foreColor);
                }

                String temp = weather.now.tmp;
                // Fallback small icon: used as is for mode 0, for any mode outside 0 to 2, and
                // when mode 2 fails to parse the temperature.
                int icon = R.drawable.ic_unknow;
                switch (PrefsClient.getInt(this, "status_bar_display", 1)) {
                    case 0: {
                        // Mode 0 keeps the fallback icon and lowers the priority to minimum.
                        builder.setPriority(NotificationCompat.PRIORITY_MIN);
                        break;
                    }
                    case 1: {
                        icon = WeatherUtils.getWeatherIcon(this, weather.now.cond.code, true, false);
                        break;
                    }
                    case 2: {
                        // Temperature icon in the status bar; "bz" marks negative values
                        try {
                            // For example "23" looks up ic_stat_temp_23 and "-5" looks up
                            // ic_stat_temp_bz5. getIdentifier returns 0 when no such drawable
                            // exists, and a non-numeric temperature throws and is swallowed,
                            // leaving the fallback icon.
                            icon = Integer.parseInt(temp) >= 0 ?
                                getResources().getIdentifier("ic_stat_temp_" + temp,
                                    "drawable", getPackageName()) :
                                getResources().getIdentifier("ic_stat_temp_bz" + Math.abs(Integer.parseInt(temp)),
                                    "drawable", getPackageName());
                            break;
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                }
                builder.setSmallIcon(icon);
            } else {
                // The main city is known but has no cached weather: the no-data layout shows the
                // city name, with the data row visible and the no-city text hidden.
                builder.setSmallIcon(R.drawable.ic_na);
                RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_normal_nodata);
                builder.setContent(contentView);
                contentView.setInt(R.id.rootView_notification, "setBackgroundColor", backColor);
                contentView.setTextViewText(R.id.tv_location, mainCity.getCityName());
                contentView.setInt(R.id.tv_location, "setTextColor", foreColor);
                contentView.setImageViewResource(R.id.iv_notifyNAIcon, R.drawable.ic_na);
                contentView.setInt(R.id.iv_notifyNAIcon, "setColorFilter", foreColor);
                contentView.setInt(R.id.tv_noData, "setTextColor", foreColor);
                contentView.setViewVisibility(R.id.ll_data, View.VISIBLE);
                contentView.setViewVisibility(R.id.tv_noCity, View.INVISIBLE);
            }
        } else {
            // No main city at all: the same no-data layout, with the data row hidden and the
            // no-city text shown instead.
            builder.setSmallIcon(R.drawable.ic_na);
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_normal_nodata);
            builder.setContent(contentView);
            contentView.setInt(R.id.rootView_notification, "setBackgroundColor", backColor);
            contentView.setInt(R.id.tv_noCity, "setTextColor", foreColor);
            contentView.setImageViewResource(R.id.iv_notifyNAIcon, R.drawable.ic_na);
            contentView.setInt(R.id.iv_notifyNAIcon, "setColorFilter", foreColor);
            contentView.setViewVisibility(R.id.ll_data, View.INVISIBLE);
            contentView.setViewVisibility(R.id.tv_noCity, View.VISIBLE);
        }

        Intent intent = new Intent(this, HomeActivity.class);
        // Tapping opens HomeActivity; the request code is the uptime truncated to int, and
        // FLAG_UPDATE_CURRENT updates the extras of an existing matching PendingIntent.
        builder.setContentIntent(PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // startForeground marks the service as foreground with this notification; the fixed id
        // means each rebuild replaces the same notification.
        startForeground(950827, builder.build());
    }

    /**
     * Fills the compact row shared by both layouts: city, current condition text, temperature with
     * the cache's unit symbol and air quality, condition icon, last update time and a warning
     * line. Every text and icon is tinted with foreColor.
     */
    private void fillWeatherViews(RemoteViews contentView, Weather weather, int backColor, int foreColor) {
        contentView.setInt(R.id.rootView_notification, "setBackgroundColor", backColor);
        contentView.setTextViewText(R.id.tv_location, weather.basic.city);
        contentView.setInt(R.id.tv_location, "setTextColor", foreColor);
        String temp = weather.now.tmp;
        // Stays empty when the weather has no aqi section, so the line simply ends after the
        // temperature.
        String quality = "";
        if (weather.aqi != null) {
            quality = weather.aqi.city.qlty;
        }
        contentView.setTextViewText(R.id.tv_typeAndTempAndAQI, weather.now.cond.txt + "  " + temp + "°" + weatherRepository.getTempUnitSymbol() + "  " + quality);
        contentView.setInt(R.id.tv_typeAndTempAndAQI, "setTextColor", foreColor);
        contentView.setImageViewResource(R.id.iv_typeIcon, WeatherUtils.getWeatherIcon(this, weather.now.cond.code, true, false));
        contentView.setInt(R.id.iv_typeIcon, "setColorFilter", foreColor);
        contentView.setTextViewText(R.id.tv_updateTime, String.format(getString(R.string.notification_str_refresh_time), CalendarUtils.formatUpdateTime(cityStore.getUpdateTime(weather.basic.id))));
        contentView.setInt(R.id.tv_updateTime, "setTextColor", foreColor);
        // A warning line appears only when the list is non-empty and its first entry has a title.
        // Two or more entries show a count, a single one shows its type and level, and otherwise
        // the text is set empty.
        if (weather.alarms != null && !weather.alarms.isEmpty() && weather.alarms.get(0).title != null) {
            if (weather.alarms.size() > 1) {
                contentView.setTextViewText(R.id.tv_alarm, "有" + weather.alarms.size() + "个预警");
            } else {
                contentView.setTextViewText(R.id.tv_alarm, weather.alarms.get(0).type + weather.alarms.get(0).level + "预警");
            }
            contentView.setInt(R.id.tv_alarm, "setTextColor", foreColor);
        } else {
            contentView.setTextViewText(R.id.tv_alarm, "");
        }
    }

    /**
     * Builds the expanded view: the compact row, a faint divider, then weekday, min/max
     * temperature and icon for each forecast day, with the slot for today relabelled.
     */
    private void fillForecastViews(RemoteViews contentView, Weather weather, int backColor, int foreColor) {
        fillWeatherViews(contentView, weather, backColor, foreColor);
        contentView.setInt(R.id.view_divider, "setBackgroundColor", DateUtils.adjustAlpha(foreColor, 40));
        Resources resources = getResources();
        // Up to five daily entries fill the slots with view ids tv_week1..5, tv_temp1..5 and
        // iv_weather1..5.
        List<Weather.DailyForecast> dailyForecastList = weather.daily_forecast.subList(0, Math.min(5, weather.daily_forecast.size()));
        int id;

        for (int i = 1; i <= dailyForecastList.size(); i++) {
            id = resources.getIdentifier("tv_week" + i, "id", getPackageName());
            contentView.setTextViewText(id, CalendarUtils.getWeekdayName(this, dailyForecastList.get(i - 1).date));
            contentView.setInt(id, "setTextColor", foreColor);
        }

        for (int i = 1; i <= dailyForecastList.size(); i++) {
            id = resources.getIdentifier("tv_temp" + i, "id", getPackageName());
            contentView.setTextViewText(id, dailyForecastList.get(i - 1).tmp.min + "°/" + dailyForecastList.get(i - 1).tmp.max + "°");
            contentView.setInt(id, "setTextColor", foreColor);
        }

        for (int i = 1; i <= dailyForecastList.size(); i++) {
            id = resources.getIdentifier("iv_weather" + i, "id", getPackageName());
            contentView.setImageViewResource(id, WeatherUtils.getWeatherIcon(this, dailyForecastList.get(i - 1).cond.code_d, i == 1, false));
            contentView.setInt(id, "setColorFilter", foreColor);
        }

        int todayForecastIndex = 0;
        String todayWeekday = CalendarUtils.getWeekdayName(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

        // There is no break, so if several entries share today's weekday name the last match wins;
        // with no match the index stays 0 and the first slot is labelled today. Example: today
        // matching entry 2 relabels tv_week3.
        for (int i = 0; i < dailyForecastList.size(); i++) {
            if (todayWeekday.equals(CalendarUtils.getWeekdayName(this, dailyForecastList.get(i).date))) {
                todayForecastIndex = i;
            }
        }
        // View ids are numbered from 1
        todayForecastIndex += 1;

        contentView.setTextViewText(resources.getIdentifier("tv_week" + todayForecastIndex, "id", getPackageName()), getString(R.string.today));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isLocaleChinese = CalendarUtils.isChineseLocale(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        showNotification();
        timeReceiver = new NotificationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obsara.pureweatherpro.action_show_notification");
        // TIME_TICK arrives once a minute and is delivered only to receivers registered in code
        // like this one; TIME_SET arrives when the clock is changed.
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIME_SET");
        registerReceiver(timeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        notificationManager.cancel(0);

        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defers to the platform default restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }
}
