/*
 * Drives a clock widget that also shows a forecast row for the main city. onCreate wires the taps
 * and registers a runtime receiver for the widget actions and the minute tick. onStartCommand
 * rebuilds everything and asks to be restarted if killed. refreshWidget resets the shared views
 * and runs setClickListeners, applyTextColor, updateClockFontStyle and applyBackgroundColor. It
 * then fills in the current conditions, up to five forecast slots and the date line, and marks
 * today's slot through highlightToday. appWidgetManager is set only in onCreate, so every helper
 * needs onCreate to have run first.
 */
package com.obsara.pureweatherpro.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.RemoteViews;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.CalendarUtils;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.receiver.WidgetClockWeekReceiver;
import com.obsara.pureweatherpro.ui.HomeActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Same scheme as the simple clock, plus a five-slot forecast row. Every method adds to one cached
 * RemoteViews, which each refresh starts anew, and pushes it to all WidgetClockWeekReceiver instances.
 */
public class WidgetClockWeekService extends WidgetBaseService {
    /**
     * Shared builder for all updates; while it is null, the next getViews call creates a fresh one
     * from the week layout.
     */
    private RemoteViews views;
    private ComponentName componentName;
    private AppWidgetManager appWidgetManager;
    private ClockWeekUpdateReceiver widgetReceiver;
    /**
     * Holds the moment of the last refreshIfDateChanged call, starting at construction, and is
     * used only to detect a change of day.
     */
    private Date lastRefreshDate = new Date();


    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, and returning null refuses any binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appWidgetManager = AppWidgetManager.getInstance(this);

        // Tap targets are set before the receiver is registered, so they work before the first
        // full refresh.
        setClickListeners();
        widgetReceiver = new ClockWeekUpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_weather");
        intentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_text_color");
        intentFilter.addAction("com.obsara.pureweatherpro.action_set_widget_click_listener");
        intentFilter.addAction("com.obsara.pureweatherpro.action_change_current_city_widget_clock_week");
        intentFilter.addAction("com.obsara.pureweatherpro.action_widget_clock_font_style_change");
        // ACTION_TIME_TICK is delivered only to receivers registered in code, hence the runtime
        // registration here.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(widgetReceiver, intentFilter);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the case where the receiver was never created. An IllegalArgumentException from
        // unregistering a receiver that is not registered is swallowed.
        if (widgetReceiver != null) {
            try {
                unregisterReceiver(widgetReceiver);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshWidget();
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent. The intent is not read here.
        return START_STICKY;
    }


    /**
     * Looks at up to five forecast entries. The slot whose week name matches today's gets its
     * label replaced by the fixed text.
     */
    private void highlightToday(Weather weather) {
        RemoteViews views = getViews();
        List<Weather.DailyForecast> dailyForecastList = weather.daily_forecast;
        // Today's week name is built the same way as the forecast labels, so the two strings
        // compare equal on the same weekday.
        String currentDate = CalendarUtils.getWeekdayName(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        int index = -1;
        for (int i = 0; i < Math.min(5, dailyForecastList.size()); i++) {
            // The last matching position wins. Example: if entry 2 carries today's week name,
            // index becomes 2 and tv_week3 gets the fixed text.
            index = currentDate.equals(CalendarUtils.getWeekdayName(this, dailyForecastList.get(i).date)) ? i : index;
        }
        // forecast entry i is shown in tv_week(i + 1)
        views.setTextViewText(getResources().getIdentifier("tv_week" + (index + 1), "id", getPackageName()), "\u4eca\u5929");
    }


    /**
     * Style 0 shows tv_systemTime and style 1, the default, shows tv_systemTime_normal. Any other
     * value leaves the current visibility as it is.
     */
    final void updateClockFontStyle() {
        ComponentName componentName = getComponentName();
        RemoteViews views = getViews();

        switch (PrefsClient.getInt(this, "widget_clock_font_style", 1)) {
            case 0:
                views.setViewVisibility(R.id.tv_systemTime, View.VISIBLE);
                views.setViewVisibility(R.id.tv_systemTime_normal, View.INVISIBLE);
                break;
            case 1:
                views.setViewVisibility(R.id.tv_systemTime, View.INVISIBLE);
                views.setViewVisibility(R.id.tv_systemTime_normal, View.VISIBLE);
                break;
            default:
                break;
        }

        appWidgetManager.updateAppWidget(componentName, views);
    }


    /**
     * Refreshes only when DateUtils.isSameDay reports that the previous call's moment and now
     * differ. lastRefreshDate is advanced on every call, so one change of day triggers one
     * refresh.
     */
    final void refreshIfDateChanged() {
        Date currentDate = new Date();
        if (!DateUtils.isSameDay(lastRefreshDate, currentDate)) {
            refreshWidget();
        }
        lastRefreshDate = currentDate;
    }


    /**
     * Each spot preference holds a package name. A null launch intent, when no launcher activity
     * is found, selects the fallback: the alarm list for the clock, HomeActivity for the other
     * area, and nothing new for the date.
     */
    final void setClickListeners() {
        ComponentName componentName = getComponentName();
        RemoteViews views = getViews();

        PackageManager pm = getPackageManager();

        String timeSpot = PrefsClient.getString(this, "widget_time_spot", "");
        Intent launchTimeIntent = pm.getLaunchIntentForPackage(timeSpot);
        if (launchTimeIntent != null) {
            // The uptime in milliseconds is the request code, so PendingIntents made at different
            // moments are not merged by FLAG_UPDATE_CURRENT.
            PendingIntent launchTimePendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), launchTimeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.tv_systemTime, launchTimePendingIntent);
            views.setOnClickPendingIntent(R.id.tv_systemTime_normal, launchTimePendingIntent);
        } else {
            Intent alarmIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            PendingIntent alarmPendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.tv_systemTime, alarmPendingIntent);
            views.setOnClickPendingIntent(R.id.tv_systemTime_normal, alarmPendingIntent);
        }


        String dateSpot = PrefsClient.getString(this, "widget_date_spot", "");
        Intent launchDateIntent = pm.getLaunchIntentForPackage(dateSpot);
        if (launchDateIntent != null) {
            PendingIntent pendingIntentDate = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), launchDateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.tv_date, pendingIntentDate);
        }


        String otherSpot = PrefsClient.getString(this, "widget_other_spot", "");
        Intent launchOtherIntent = pm.getLaunchIntentForPackage(otherSpot);
        if (launchOtherIntent != null) {
            PendingIntent pendingIntentOther = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), launchOtherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.ll_other, pendingIntentOther);
            // The forecast row opens the same target as the other area, both here and in the
            // fallback branch.
            views.setOnClickPendingIntent(R.id.ll_forecastArea, pendingIntentOther);

        } else {
            Intent launchAppIntent = new Intent(this, HomeActivity.class);
            PendingIntent launchAppPendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.ll_other, launchAppPendingIntent);
            views.setOnClickPendingIntent(R.id.ll_forecastArea, launchAppPendingIntent);
        }


        // Tapping the city line sends the week widget's own city-change broadcast, which the
        // receiver from onCreate listens for.
        Intent changeCityIntent = new Intent("com.obsara.pureweatherpro.action_change_current_city_widget_clock_week");
        PendingIntent changeCityPendingIntent = PendingIntent.getBroadcast(this, (int) SystemClock.uptimeMillis(), changeCityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tv_areaAndTypeAndTemp, changeCityPendingIntent);

        appWidgetManager.updateAppWidget(componentName, views);
    }


    /**
     * Sets the background first, then tints the header, all five forecast slots, the clock, the
     * date and the empty-state texts with the stored color, white by default.
     */
    final void applyTextColor() {
        ComponentName componentName = getComponentName();
        RemoteViews views = getViews();
        applyBackgroundColor();
        int textColor = PrefsClient.getInt(this, "desk_widget_text_color", Color.WHITE);
        views.setInt(R.id.iv_typeIcon, "setColorFilter", textColor);
        views.setInt(R.id.tv_areaAndTypeAndTemp, "setTextColor", textColor);

        views.setInt(R.id.tv_week1, "setTextColor", textColor);
        views.setInt(R.id.iv_icon1, "setColorFilter", textColor);
        views.setInt(R.id.tv_temp1, "setTextColor", textColor);

        views.setInt(R.id.tv_week2, "setTextColor", textColor);
        views.setInt(R.id.iv_icon2, "setColorFilter", textColor);
        views.setInt(R.id.tv_temp2, "setTextColor", textColor);

        views.setInt(R.id.tv_week3, "setTextColor", textColor);
        views.setInt(R.id.iv_icon3, "setColorFilter", textColor);
        views.setInt(R.id.tv_temp3, "setTextColor", textColor);

        views.setInt(R.id.tv_week4, "setTextColor", textColor);
        views.setInt(R.id.iv_icon4, "setColorFilter", textColor);
        views.setInt(R.id.tv_temp4, "setTextColor", textColor);

        views.setInt(R.id.tv_week5, "setTextColor", textColor);
        views.setInt(R.id.iv_icon5, "setColorFilter", textColor);
        views.setInt(R.id.tv_temp5, "setTextColor", textColor);

        views.setInt(R.id.tv_systemTime, "setTextColor", textColor);
        views.setInt(R.id.tv_systemTime_normal, "setTextColor", textColor);
        views.setInt(R.id.tv_date, "setTextColor", textColor);
        views.setInt(R.id.tv_noData, "setTextColor", textColor);
        views.setInt(R.id.tv_noCity, "setTextColor", textColor);
        appWidgetManager.updateAppWidget(componentName, views);
    }


    private void applyBackgroundColor() {
        ComponentName componentName = getComponentName();
        RemoteViews views = getViews();
        // The default 0x00FFFFFF has an alpha of 0, so an unset preference means a fully
        // transparent background.
        views.setInt(R.id.rootView_widget, "setBackgroundColor", PrefsClient.getInt(this, "widget_bg_color", 0x00FFFFFF));
        appWidgetManager.updateAppWidget(componentName, views);
    }


    /**
     * Clears the cache and lets the helpers add and push their actions. It then shows one of three
     * states: no main city, a city without stored weather, or full data with a forecast.
     */
    @Override
    public void refreshWidget() {
        // Each refresh starts a new RemoteViews, so actions do not pile up on one object.
        this.views = null;
        ComponentName componentName = getComponentName();
        RemoteViews views = getViews();
        setClickListeners();
        applyTextColor();
        updateClockFontStyle();
        applyBackgroundColor();

        // The init panel is hidden on every refresh, whatever the data state.
        views.setViewVisibility(R.id.rl_init, View.INVISIBLE);

        City currentCity = cityStore.getMainCity();
        if (currentCity != null) {
            views.setViewVisibility(R.id.rl_noCity, View.INVISIBLE);

            Weather weather = weatherRepository.getWeather(currentCity.getCityId());

            if (weather != null) {
                views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
                // This layout's data area is ll_dataArea, and all three branches toggle that id.
                views.setViewVisibility(R.id.ll_dataArea, View.VISIBLE);

                String currentTemp = weather.now.tmp;

                views.setImageViewResource(R.id.iv_typeIcon, WeatherUtils.getWeatherIcon(this, weather.now.cond.code, true, false));

                StringBuilder sb = new StringBuilder();
                // Example: city "Paris", tmp "12" and a unit symbol "C" produce "Paris  |  12°C".
                sb.append(weather.basic.city).append("  |  ").append((currentTemp + "°" + weatherRepository.getTempUnitSymbol()));
                views.setTextViewText(R.id.tv_areaAndTypeAndTemp, sb.toString());


                Resources resources = getResources();
                // Up to five daily entries; with fewer, the remaining slots are left as they are.
                List<Weather.DailyForecast> dailyForecastList = weather.daily_forecast.subList(0, Math.min(5, weather.daily_forecast.size()));
                // Slots are numbered from 1 and list positions from 0, hence get(i - 1). The ids
                // are looked up by name at runtime, so the layout must define tv_week, iv_icon and
                // tv_temp for each slot number.
                for (int i = 1; i <= dailyForecastList.size(); i++) {
                    views.setTextViewText(resources.getIdentifier("tv_week" + i, "id", getPackageName()), CalendarUtils.getWeekdayName(this, dailyForecastList.get(i - 1).date));
                    // The icon comes from the daytime condition code of each forecast day.
                    views.setImageViewResource(resources.getIdentifier("iv_icon" + i, "id", getPackageName()), WeatherUtils.getWeatherIcon(this, dailyForecastList.get(i - 1).cond.code_d, true, false));
                    // Example: min "3" and max "11" give "3 / 11°", with no unit symbol, unlike
                    // the header.
                    String temp = dailyForecastList.get(i - 1).tmp.min + " / " + dailyForecastList.get(i - 1).tmp.max + "°";
                    views.setTextViewText(resources.getIdentifier("tv_temp" + i, "id", getPackageName()), temp);
                }

                // Called after the loop so its text replaces the week name that the loop has just
                // set for today's slot.
                highlightToday(weather);

                sb.delete(0, sb.length());
                // The builder is reused for the date line. Outside CN and TW, two extra spaces
                // separate the date from the week name.
                sb.append(CalendarUtils.getDateText()).append("  ");
                String country = getResources().getConfiguration().locale.getCountry();
                if (country.equals("CN") || country.equals("TW")) {
                    sb.append(CalendarUtils.getWeekdayName(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK))).append("  |  ").append(CalendarUtils.getChineseDateText());
                } else {
                    sb.append("  ").append(CalendarUtils.getWeekdayName(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
                }
                views.setTextViewText(R.id.tv_date, sb.toString());
            } else {
                views.setViewVisibility(R.id.rl_noData, View.VISIBLE);
                views.setViewVisibility(R.id.ll_dataArea, View.INVISIBLE);
            }
        } else {
            views.setViewVisibility(R.id.rl_noCity, View.VISIBLE);
            views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
            views.setViewVisibility(R.id.ll_dataArea, View.INVISIBLE);
        }
        // This final push carries every action recorded since the cache was cleared.
        appWidgetManager.updateAppWidget(componentName, views);
    }

    public RemoteViews getViews() {
        if (views == null) {
            // Built when missing and reused until the next refresh, so actions added earlier are
            // kept in every update.
            views = new RemoteViews(getPackageName(), R.layout.widget_clock_week);
        }
        return views;
    }


    /**
     * Names the receiver class whose widget instances all receive each updateAppWidget call.
     */
    public ComponentName getComponentName() {
        if (componentName == null) {
            componentName = new ComponentName(this, WidgetClockWeekReceiver.class);
        }
        return componentName;
    }
}
