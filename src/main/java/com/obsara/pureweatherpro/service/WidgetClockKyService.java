/*
 * Draws a home-screen clock-and-weather widget by building up one RemoteViews and pushing it
 * through AppWidgetManager. refreshWidget throws that object away, runs the click, color, font and
 * background helpers on a fresh one, then fills in city, temperature, wind, humidity and date from
 * the main city's stored weather, or shows a no-city or no-data panel instead. Each helper pushes
 * the whole object it has built so far, so a helper can also be called alone to apply one change.
 * onCreate sets appWidgetManager before any helper runs and registers a receiver for the app's
 * widget actions and the system minute tick. refreshOnDateChange redraws only when the calendar
 * day has moved on.
 */
package com.obsara.pureweatherpro.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.obsara.pureweatherpro.receiver.WidgetClockKyReceiver;
import com.obsara.pureweatherpro.ui.HomeActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * Keeps the widget for WidgetClockKyReceiver up to date. Every change goes through one cached
 * RemoteViews, so actions set by earlier calls are carried in later pushes until the next refresh.
 */
public class WidgetClockKyService extends WidgetBaseService {
    /**
     * Created and registered in onCreate, unregistered in onDestroy; it stays null until onCreate
     * reaches its construction.
     */
    private ClockKyUpdateReceiver updateReceiver;
    /**
     * Assigned in onCreate; every helper pushes through it, so no helper may run before that
     * assignment.
     */
    private AppWidgetManager appWidgetManager;
    private ComponentName componentName;
    /**
     * Day last seen by refreshOnDateChange; it starts at the service's creation time, so the first
     * call redraws only if the day changed since then.
     */
    private Date lastDate = new Date();
    /**
     * The shared views object that getViews builds; refreshWidget sets it to null to start over.
     */
    private RemoteViews views;

    /**
     * Compares with the previous call, not with a fixed day: with lastDate 23:59 and now 00:01 the
     * next day, one refresh runs and later calls that day do nothing. lastDate moves forward
     * whether or not a refresh ran.
     */
    final void refreshOnDateChange() {
        Date currentDate = new Date();
        if (!DateUtils.isSameDay(lastDate, currentDate)) {
            refreshWidget();
        }
        lastDate = currentDate;
    }

    final void updateFontStyle() {
        ComponentName componentName = getComponentName();
        RemoteViews remoteViews = getViews();
        // A stored 0 shows tv_systemTime, an unset key or 1 shows tv_systemTime_normal, and any
        // other value leaves both views as the cached object already has them.
        switch (PrefsClient.getInt(this, "widget_clock_font_style", 1)) {
            case 0:
                remoteViews.setViewVisibility(R.id.tv_systemTime, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_systemTime_normal, View.INVISIBLE);
                break;
            case 1:
                remoteViews.setViewVisibility(R.id.tv_systemTime, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.tv_systemTime_normal, View.VISIBLE);
                break;
            default:
                break;
        }
        // Pushes the whole cached object, with every action earlier helpers added, not only the
        // font change.
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    final void bindClickListeners() {
        ComponentName componentName = getComponentName();
        RemoteViews remoteViews = getViews();
        PackageManager packageManager = getPackageManager();

        // getLaunchIntentForPackage returns null when the saved package has no launcher entry, and
        // that null selects the fallback branch.
        Intent intent = packageManager.getLaunchIntentForPackage(
                PrefsClient.getString(this, "widget_time_spot", ""));
        if (intent != null) {    //点击监听已设置
            // The request code comes from uptime, so each call tends to get its own PendingIntent
            // rather than updating one made earlier. The int cast keeps only the low 32 bits,
            // which is still a usable request code.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tv_systemTime, pendingIntent);
            // Both clock views get the same action because updateFontStyle shows only one of them
            // at a time.
            remoteViews.setOnClickPendingIntent(R.id.tv_systemTime_normal, pendingIntent);
        } else {    //点击监听未设置，使用默认行为：点击时间跳转系统时钟应用
            Intent alarmIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            PendingIntent alarmPendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tv_systemTime, alarmPendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.tv_systemTime_normal, alarmPendingIntent);
        }

        Intent dateIntent = packageManager.getLaunchIntentForPackage(
                PrefsClient.getString(this, "widget_date_spot", ""));
        // There is no fallback here, so when this is unset tv_date keeps whatever click action the
        // cached views already hold (none after a refresh).
        if (dateIntent != null) {    //点击监听已设置
            PendingIntent datePendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), dateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tv_date, datePendingIntent);
        }

        Intent otherIntent = packageManager.getLaunchIntentForPackage(
                PrefsClient.getString(this, "widget_other_spot", ""));
        if (otherIntent != null) {    //点击监听已设置
            PendingIntent otherPendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), otherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.rl_other, otherPendingIntent);
        } else {    //点击监听未设置，使用默认行为：点击天气信息区域跳转到App主页
            Intent homeIntent = new Intent(this, HomeActivity.class);
            PendingIntent homePendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.rl_other, homePendingIntent);
        }

        //点击更新当前城市
        Intent changeCurCityIntent = new Intent("com.obsara.pureweatherpro.action_change_current_city_widget_clock_ky");
        // A broadcast, not an activity: its action is one that onCreate registers, so while the
        // service runs a tap on tv_city reaches updateReceiver.
        PendingIntent changeCurCityPendingIntent = PendingIntent.getBroadcast(this, (int) SystemClock.uptimeMillis(), changeCurCityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tv_city, changeCurCityPendingIntent);

        // Even when called alone, for example from onCreate, this push carries every action the
        // cached object holds.
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    final void updateTextColors() {
        ComponentName componentName = getComponentName();
        // Icons take the text color as a color filter instead of a text color.
        RemoteViews remoteViews = getViews();
        //更新整体背景
        updateBackgroundColor();
        //获取保存的值
        int textColor = PrefsClient.getInt(this, "desk_widget_text_color", Color.WHITE);
        //应用
        remoteViews.setInt(R.id.tv_systemTime, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_systemTime_normal, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_date, "setTextColor", textColor);
        remoteViews.setInt(R.id.iv_type, "setColorFilter", textColor);
        remoteViews.setInt(R.id.tv_city, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_real_temp, "setTextColor", textColor);
        remoteViews.setInt(R.id.iv_wind_speed, "setColorFilter", textColor);
        remoteViews.setInt(R.id.tv_wind_speed, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_wind_speed_desc, "setTextColor", textColor);
        remoteViews.setInt(R.id.iv_humidity, "setColorFilter", textColor);
        remoteViews.setInt(R.id.tv_humidity, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_humidity_desc, "setTextColor", textColor);
        // The placeholder texts are colored too, so they match the rest of the widget when the
        // no-city or no-data panel is shown.
        remoteViews.setInt(R.id.tv_noData, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_noCity, "setTextColor", textColor);
        //更新
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    /**
     * Runs inside updateTextColors and again from refreshWidget; each call reads the background
     * from preferences again and pushes the whole object.
     */
    private void updateBackgroundColor() {
        ComponentName componentName = getComponentName();
        RemoteViews remoteViews = getViews();
        int backgroundColor = PrefsClient.getInt(this, "widget_bg_color", 16777215);
        remoteViews.setInt(R.id.rootView_widget, "setBackgroundColor", backgroundColor);
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    /**
     * The helpers fill the fresh object first. The data text and panel visibilities are then added
     * on top, so the final push carries all of them.
     */
    @Override
    public void refreshWidget() {
        // Each refresh starts a new RemoteViews, so actions do not pile up on one object.
        this.views = null;
        ComponentName thisWidget = getComponentName();
        // This is the same object the helpers get through getViews, so edits made here and edits
        // made there go into one set of actions.
        RemoteViews views = getViews();
        bindClickListeners();
        updateTextColors();
        updateFontStyle();
        updateBackgroundColor();

        //基于当前选中城市的天气数据，刷新小部件
        City currentCity = cityStore.getMainCity();
        // rl_init is hidden on every refresh; the branches below then choose which of the no-city,
        // no-data and data panels is visible.
        views.setViewVisibility(R.id.rl_init, View.INVISIBLE);    //初始化区块
        if (currentCity != null) {
            views.setViewVisibility(R.id.rl_noCity, View.INVISIBLE);    //提示未选择城市区块
            // A chosen city with no stored weather leads to the no-data panel, not the no-city
            // one.
            Weather weather = weatherRepository.getWeather(currentCity.getCityId());
            if (weather != null) {
                views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);    //提示无数据区块
                views.setViewVisibility(R.id.rl_dataArea, View.VISIBLE);    //数据展示主区域
                //更新当前城市
                views.setTextViewText(R.id.tv_city, weather.basic.city);
                //更新实时温度
                String currentTemp = weather.now.tmp + "°" + weatherRepository.getTempUnitSymbol();
                // For example, tmp 21 gives 21° followed by the symbol getTempUnitSymbol returns.
                views.setTextViewText(R.id.tv_real_temp, currentTemp);
                //更新天气类型
                views.setImageViewResource(R.id.iv_type, WeatherUtils.getWeatherIcon(this, weather.now.cond.code, true, false));
                //风速
                String windSpeed = weather.now.wind.spd + " km/h";
                // The km/h suffix is fixed and does not follow the temperature unit; spd 15 gives
                // 15 km/h.
                views.setTextViewText(R.id.tv_wind_speed, windSpeed);
                //湿度
                String humidity = weather.now.hum + "%";
                views.setTextViewText(R.id.tv_humidity, humidity);
                //更新日期
                StringBuilder dateBuilder = new StringBuilder();
                // Five spaces separate the parts. CN and TW get the Chinese weekday and Chinese
                // date text; every other region gets only the weekday name.
                dateBuilder.append(CalendarUtils.getDateText()).append("     ");
                // The test uses the region of the configuration's locale, not its language, so
                // Chinese with another region takes the else branch.
                String country = getResources().getConfiguration().locale.getCountry();
                if (country.equals("CN") || country.equals("TW")) {
                    dateBuilder.append(CalendarUtils.getChineseWeekday(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK))).append("     ").append(CalendarUtils.getChineseDateText());
                } else {
                    dateBuilder.append(CalendarUtils.getWeekdayName(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
                }
                views.setTextViewText(R.id.tv_date, dateBuilder.toString());
            } else {
                views.setViewVisibility(R.id.rl_noData, View.VISIBLE);    //提示无数据区块
                views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);    //数据展示主区域
            }
        } else {
            views.setViewVisibility(R.id.rl_noCity, View.VISIBLE);    //提示未选择城市区块
            views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);    //提示无数据区块
            views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);    //数据展示主区域
        }

        //仅更新当前小部件
        appWidgetManager.updateAppWidget(thisWidget, views);
    }

    /**
     * Lazily creates the RemoteViews for widget_clock_ky. Reusing it until the next refresh is what
     * lets separate updates accumulate.
     */
    public RemoteViews getViews() {
        if (views == null) {
            // A fresh object starts from the layout's own visibilities and holds no actions until
            // the helpers add them.
            views = new RemoteViews(getPackageName(), R.layout.widget_clock_ky);
        }
        return views;
    }

    /**
     * Cached once; pushing with this component updates every placed instance of the
     * WidgetClockKyReceiver widget.
     */
    public ComponentName getComponentName() {
        if (componentName == null) {
            componentName = new ComponentName(this, WidgetClockKyReceiver.class);
        }
        return componentName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before bindClickListeners, which pushes through appWidgetManager.
        appWidgetManager = AppWidgetManager.getInstance(this);

        //绑定点击监听
        bindClickListeners();

        //注册系统广播、自定义广播
        updateReceiver = new ClockKyUpdateReceiver(this);
        IntentFilter widgetIntentFilter = new IntentFilter();
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_weather");
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_text_color");
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_set_widget_click_listener");
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_change_current_city_widget_clock_ky");
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_widget_clock_font_style_change");
        widgetIntentFilter.addAction(Intent.ACTION_TIME_TICK);    //系统每分钟发送一次
        // ACTION_TIME_TICK reaches only receivers registered at runtime like this one, and only
        // while the service is alive.
        registerReceiver(updateReceiver, widgetIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is caught and ignored, so teardown still finishes.
        if (updateReceiver != null) {
            try {
                unregisterReceiver(updateReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request redraws from scratch; the intent and its extras are not read.
        refreshWidget();
        // The restart behavior is whatever the base class returns.
        return super.onStartCommand(intent, flags, startId);
    }
}
