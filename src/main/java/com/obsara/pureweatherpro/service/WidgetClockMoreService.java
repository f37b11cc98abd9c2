/*
 * Draws a larger clock-and-weather widget by building up one RemoteViews and pushing it through
 * AppWidgetManager. refreshWidget throws that object away, runs the click, color, font and
 * background helpers on a fresh one, then writes the city and temperature line, wind, humidity
 * with feels-like temperature, today's range, the last update time and the date. When no main city
 * or no weather is stored, it shows a no-city or no-data panel instead. onCreate sets
 * appWidgetManager before any helper pushes and registers a receiver for the app's own widget
 * actions only. The service cannot be bound and asks to be restarted after it is killed.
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
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.receiver.WidgetClockMoreReceiver;
import com.obsara.pureweatherpro.ui.HomeActivity;

import java.util.Calendar;

/**
 * Keeps the widget for WidgetClockMoreReceiver up to date. All updates share one cached
 * RemoteViews, so actions set earlier are carried in each later push until the next refresh.
 */
public class WidgetClockMoreService extends WidgetBaseService {
    /**
     * The shared views object that getViews builds; refreshWidget sets it to null to start over.
     */
    private RemoteViews views;
    private ComponentName componentName;
    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private ClockMoreUpdateReceiver updateReceiver;
    /**
     * Assigned in onCreate; every helper pushes through it, so no helper may run before that
     * assignment.
     */
    private AppWidgetManager appWidgetManager;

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
            // rather than updating an earlier one. The int cast keeps only the low 32 bits, which
            // is still a usable request code.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tv_systemTime, pendingIntent);
            // Both clock views share one action because updateFontStyle shows only one of them at
            // a time.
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
            remoteViews.setOnClickPendingIntent(R.id.ll_other, otherPendingIntent);
            // ll_other and ll_moreInfoArea get the same action in both branches, so the whole
            // weather area opens one target.
            remoteViews.setOnClickPendingIntent(R.id.ll_moreInfoArea, otherPendingIntent);
        } else {    //点击监听未设置，使用默认行为：点击天气信息区域跳转到App主页
            Intent homeIntent = new Intent(this, HomeActivity.class);
            PendingIntent homePendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.ll_other, homePendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.ll_moreInfoArea, homePendingIntent);
        }

        //点击更新当前城市
        Intent changeCurCityIntent = new Intent("com.obsara.pureweatherpro.action_change_current_city_widget_clock_more");
        // A broadcast whose action onCreate registers, so while the service runs a tap on the city
        // and temperature line reaches updateReceiver.
        PendingIntent changeCurCityPendingIntent = PendingIntent.getBroadcast(this, (int) SystemClock.uptimeMillis(), changeCurCityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tv_areaAndTypeAndTemp, changeCurCityPendingIntent);

        // Even when called alone, this push carries every action the cached object holds.
        appWidgetManager.updateAppWidget(componentName, remoteViews);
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
        // Pushes the whole cached object, not only the font change.
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    final void updateTextColors() {
        ComponentName componentName = getComponentName();
        // Image views take the text color as a color filter.
        RemoteViews remoteViews = getViews();
        //更新整体背景
        updateBackgroundColor();
        //获取保存的值
        int textColor = PrefsClient.getInt(this, "desk_widget_text_color", Color.WHITE);
        //应用
        remoteViews.setInt(R.id.iv_typeIcon, "setColorFilter", textColor);
        remoteViews.setInt(R.id.tv_areaAndTypeAndTemp, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_shiduAndFeelTemp, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_tempRange, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_wind_speed, "setTextColor", textColor);
        remoteViews.setInt(R.id.iv_updateTime, "setColorFilter", textColor);
        remoteViews.setInt(R.id.tv_updateTime, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_systemTime, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_systemTime_normal, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_date, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_noData, "setTextColor", textColor);
        // The placeholder texts are colored too, so they match when the no-city or no-data panel
        // is shown.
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
     * The helpers fill the fresh object first. The weather text and panel visibilities are then
     * added on top, so the final push carries all of them.
     */
    @Override
    public void refreshWidget() {
        // Each refresh starts a new RemoteViews, so actions do not pile up on one object.
        this.views = null;
        ComponentName thisWidget = getComponentName();
        // This is the same object the helpers get through getViews, so all edits go into one set
        // of actions.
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
                views.setViewVisibility(R.id.ll_dataArea, View.VISIBLE);    //数据展示主区域
                //当前温度
                String nowTemperature = weather.now.tmp;
                //天气类型
                views.setImageViewResource(R.id.iv_typeIcon, WeatherUtils.getWeatherIcon(this, weather.now.cond.code, true, false));
                //城市、实时温度
                StringBuilder builder = new StringBuilder();
                // With city Paris and tmp 21 the line reads "Paris  |  21°" followed by the symbol
                // getTempUnitSymbol returns.
                builder.append(weather.basic.city)
                        .append("  |  ").append(nowTemperature + "°" + weatherRepository.getTempUnitSymbol());
                views.setTextViewText(R.id.tv_areaAndTypeAndTemp, builder.toString());
                //风速
                String windText = getString(R.string.widget_str_wind_speed_ph);
                // windText is a format pattern from resources; spd 15 passes "15 km/h" as its
                // argument, with a fixed km/h suffix whatever the temperature unit.
                String windSpeed = weather.now.wind.spd + " km/h";
                views.setTextViewText(R.id.tv_wind_speed, String.format(windText, windSpeed));
                //湿度/体感温度
                String desc = getString(R.string.widget_str_humidity_and_real_feel)
                        + weatherRepository.getTempUnitSymbol();
                // The unit is appended to the pattern itself, so it lands after the last
                // placeholder. Humidity and the feels-like temperature are passed in that order.
                views.setTextViewText(R.id.tv_shiduAndFeelTemp, String.format(desc, weather.now.hum, weather.now.fl));
                //今日气温范围
                String tempRangeStr = weather.daily_forecast.get(0).tmp.min + "°" + weatherRepository.getTempUnitSymbol() + "  ~  " + weather.daily_forecast.get(0).tmp.max + "°" + weatherRepository.getTempUnitSymbol();
                // The range comes from the first daily_forecast entry, so that list must hold at
                // least one entry here or get(0) throws. With min 3 and max 11 it reads 3° and 11°
                // each followed by the unit symbol, joined by "  ~  ".
                views.setTextViewText(R.id.tv_tempRange, tempRangeStr);
                //更新时间
                views.setImageViewResource(R.id.iv_updateTime, R.drawable.ic_time_white);
                // The stored update time is looked up by the id inside the weather data, not by
                // currentCity.getCityId(), then formatted into the refresh time pattern.
                long updateTime = cityStore.getUpdateTime(weather.basic.id);
                views.setTextViewText(R.id.tv_updateTime,
                        String.format(getString(R.string.widget_str_refresh_time), CalendarUtils.formatUpdateTime(updateTime)));
                //更新日期
                builder.delete(0, builder.length());
                // Two spaces follow the date text. CN and TW add the Chinese weekday and, after "
                // |  ", the Chinese date text; other regions add only the weekday name.
                builder.append(CalendarUtils.getDateText()).append("  ");
                // The test uses the region of the configuration's locale, not its language.
                String country = getResources().getConfiguration().locale.getCountry();
                if (country.equals("CN") || country.equals("TW")) {
                    builder
                            .append(CalendarUtils.getChineseWeekday(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK)))
                            .append("  |  ").append(CalendarUtils.getChineseDateText());
                } else {
                    builder.append(CalendarUtils.getWeekdayName(this, Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
                }
                // tv_date is written only when weather exists; in the other branches it keeps the
                // layout's text.
                views.setTextViewText(R.id.tv_date, builder.toString());
            } else {
                views.setViewVisibility(R.id.rl_noData, View.VISIBLE);    //提示无数据区块
                views.setViewVisibility(R.id.ll_dataArea, View.INVISIBLE);    //数据展示主区域
            }
        } else {
            views.setViewVisibility(R.id.rl_noCity, View.VISIBLE);    //提示未选择城市区块
            views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);    //提示无数据区块
            views.setViewVisibility(R.id.ll_dataArea, View.INVISIBLE);    //数据展示主区域
        }

        //仅更新当前小部件
        appWidgetManager.updateAppWidget(thisWidget, views);
    }

    /**
     * Lazily creates the RemoteViews for widget_clock_more. Reusing it until the next refresh is
     * what lets separate updates accumulate.
     */
    public RemoteViews getViews() {
        if (views == null) {
            // A fresh object starts from the layout's own visibilities and holds no actions until
            // the helpers add them.
            views = new RemoteViews(getPackageName(), R.layout.widget_clock_more);
        }
        return views;
    }

    /**
     * Cached once; pushing with this component updates every placed instance of the
     * WidgetClockMoreReceiver widget.
     */
    public ComponentName getComponentName() {
        if (componentName == null) {
            componentName = new ComponentName(this, WidgetClockMoreReceiver.class);
        }
        return componentName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before bindClickListeners, which pushes through appWidgetManager.
        appWidgetManager = AppWidgetManager.getInstance(this);

        //绑定点击监听
        bindClickListeners();

        //注册自定义广播
        updateReceiver = new ClockMoreUpdateReceiver(this);
        IntentFilter widgetIntentFilter = new IntentFilter();
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_weather");
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_text_color");
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_set_widget_click_listener");
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_change_current_city_widget_clock_more");
        widgetIntentFilter.addAction("com.obsara.pureweatherpro.action_widget_clock_font_style_change");
        // Only the app's own actions are registered, so this service does not react to the minute
        // tick or to a date change by itself.
        registerReceiver(updateReceiver, widgetIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            // Undoes the registration made in onCreate.
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request redraws from scratch; the intent is not read.
        refreshWidget();
        // START_STICKY asks the system to recreate the service after it is killed. A recreated
        // service can get a null intent here, and since refreshWidget ignores the intent, that
        // start just redraws.
        return START_STICKY;
    }
}
