/*
 * Keeps a home-screen clock widget in step with the main city's stored weather, the date and the
 * user's preferences. onCreate sets the tap targets and registers a runtime receiver for the app's
 * widget actions and the minute tick. onStartCommand and refreshWidget rebuild the whole view.
 * Every helper adds actions to the one cached RemoteViews from getViews and pushes it through the
 * AppWidgetManager to all widgets of WidgetClockSimpleReceiver. Because appWidgetManager is only
 * set in onCreate, onCreate must run before any helper. refreshWidget clears the cache first, then
 * runs the helpers and fills in the weather area.
 */
package com.obsara.pureweatherpro.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import com.obsara.pureweatherpro.receiver.WidgetClockSimpleReceiver;
import com.obsara.pureweatherpro.ui.HomeActivity;

import java.util.Calendar;
import java.util.Date;

public class WidgetClockSimpleService extends WidgetBaseService {
    /**
     * Shared builder for all updates; while it is null, the next getViews call creates a fresh one
     * from the layout.
     */
    private RemoteViews views;
    private ComponentName componentName;
    private AppWidgetManager appWidgetManager;
    private ClockSimpleUpdateReceiver widgetReceiver;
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
        // Runs before the receiver is registered, so the clock, date and city tap targets work
        // even before the first refreshWidget.
        setClickListeners();

        widgetReceiver = new ClockSimpleUpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_weather");
        intentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_text_color");
        intentFilter.addAction("com.obsara.pureweatherpro.action_set_widget_click_listener");
        intentFilter.addAction("com.obsara.pureweatherpro.action_change_current_city_widget_clock_simple");
        intentFilter.addAction("com.obsara.pureweatherpro.action_widget_clock_font_style_change");
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
        // code, which is why this filter is registered here at runtime.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(widgetReceiver, intentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the case where onCreate never created the receiver. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, and the catch swallows
        // it.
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
        // Every start, including repeated startService calls, rebuilds the widget before the base
        // class picks the restart mode.
        refreshWidget();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Chooses which of two overlapping time views is shown: style 0 shows tv_systemTime, and style
     * 1, the default when unset, shows tv_systemTime_normal. Any other stored value leaves the
     * visibility from earlier actions on the shared views unchanged.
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
     * Wires taps on the widget. Each spot preference holds a package name, and
     * getLaunchIntentForPackage returns null when that package has no launcher activity. In that
     * case the fallback applies: the system alarm list for the clock, HomeActivity for the other
     * area, and no new handler for the date.
     */
    final void setClickListeners() {
        ComponentName componentName = getComponentName();
        RemoteViews views = getViews();
        PackageManager pm = getPackageManager();


        String timeSpot = PrefsClient.getString(this, "widget_time_spot", "");
        Intent launchTimeIntent = pm.getLaunchIntentForPackage(timeSpot);
        if (launchTimeIntent != null) {
            // The uptime in milliseconds serves as the request code, so PendingIntents created at
            // different moments stay separate instead of being merged by FLAG_UPDATE_CURRENT.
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
        } else {
            Intent launchAppIntent = new Intent(this, HomeActivity.class);
            PendingIntent launchAppPendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.ll_other, launchAppPendingIntent);
        }

        // Tapping the city and temperature line sends this broadcast, which the receiver
        // registered in onCreate listens for; the intent carries no extras.
        Intent changeCityIntent = new Intent("com.obsara.pureweatherpro.action_change_current_city_widget_clock_simple");
        PendingIntent changeCityPendingIntent = PendingIntent.getBroadcast(this, (int) SystemClock.uptimeMillis(), changeCityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tv_areaAndTypeAndTemp, changeCityPendingIntent);

        appWidgetManager.updateAppWidget(componentName, views);
    }


    /**
     * Sets the background first, then tints the icon and every text view with the stored color, or
     * white when it is unset. The icon gets setColorFilter, which recolors its drawable instead of
     * setting a text color.
     */
    final void applyTextColor() {
        ComponentName componentName = getComponentName();
        RemoteViews views = getViews();
        applyBackgroundColor();
        int textColor = PrefsClient.getInt(this, "desk_widget_text_color", Color.WHITE);
        views.setInt(R.id.iv_typeIcon, "setColorFilter", textColor);
        views.setInt(R.id.tv_areaAndTypeAndTemp, "setTextColor", textColor);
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
        // The default 0x00FFFFFF has an alpha of 0, so an unset preference gives a fully
        // transparent background.
        views.setInt(R.id.rootView_widget, "setBackgroundColor", PrefsClient.getInt(this, "widget_bg_color", 0x00FFFFFF));
        appWidgetManager.updateAppWidget(componentName, views);
    }


    /**
     * Order matters here. The cache is cleared, and each helper adds its actions and pushes a
     * partial update. The panels are then chosen from three cases: no main city, a city without
     * stored weather, or full data.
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
                views.setViewVisibility(R.id.rl_dataArea, View.VISIBLE);

                String currentTemp = weather.now.tmp;

                views.setImageViewResource(R.id.iv_typeIcon, WeatherUtils.getWeatherIcon(this, weather.now.cond.code, true, false));

                StringBuilder sb = new StringBuilder();
                // Example: city "Paris", tmp "12" and a unit symbol "C" give "Paris  |  12°C".
                sb.append(weather.basic.city).append("  |  ").append((currentTemp + "°" + weatherRepository.getTempUnitSymbol()));
                views.setTextViewText(R.id.tv_areaAndTypeAndTemp, sb.toString());

                // The builder is reused for the date line. The non-CN/TW branch adds two more
                // spaces, so there the date and the week name end up four spaces apart.
                sb.delete(0, sb.length());
                sb.append(CalendarUtils.getDateText()).append("  ");
                // Only CN and TW locales get getWeekdayName plus getChineseDateText. Other
                // countries get the localized week name.
                String country = getResources().getConfiguration().locale.getCountry();
                if (country.equals("CN") || country.equals("TW")) {
                    sb.append(CalendarUtils.getWeekdayName(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK))).append("  |  ").append(CalendarUtils.getChineseDateText());
                } else {
                    sb.append("  ").append(CalendarUtils.getWeekdayName(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
                }
                views.setTextViewText(R.id.tv_date, sb.toString());
            } else {
                views.setViewVisibility(R.id.rl_noData, View.VISIBLE);
                views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
            }
        } else {
            views.setViewVisibility(R.id.rl_noCity, View.VISIBLE);
            views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
            views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
        }
        // This final push carries every action recorded since the cache was cleared.
        appWidgetManager.updateAppWidget(componentName, views);
    }


    public RemoteViews getViews() {
        if (views == null) {
            // Built lazily. Later calls return the same instance until the next refresh, so earlier
            // actions are kept.
            views = new RemoteViews(getPackageName(), R.layout.widget_clock_simple);
        }
        return views;
    }

    /**
     * Identifies every widget instance bound to WidgetClockSimpleReceiver, so one updateAppWidget
     * call updates them all.
     */
    public ComponentName getComponentName() {
        if (componentName == null) {
            componentName = new ComponentName(this, WidgetClockSimpleReceiver.class);
        }
        return componentName;
    }


    /**
     * Refreshes only when DateUtils.isSameDay reports that the previous call's moment and now
     * differ. lastRefreshDate moves forward on every call, so one change of day causes one
     * refresh.
     */
    final void refreshIfDateChanged() {
        Date currentDate = new Date();
        if (!DateUtils.isSameDay(lastRefreshDate, currentDate)) {
            refreshWidget();
        }
        lastRefreshDate = currentDate;
    }
}
