/*
 * Keeps the no-clock tiny home-screen widget in step with stored weather. refreshWidget rebuilds
 * the RemoteViews, reapplies click targets, text color and background, and then shows the no-city,
 * no-data or data panel for the main city. A receiver registered in onCreate maps app broadcasts
 * to calls on this service, and every start command refreshes. All methods edit one cached
 * RemoteViews and push it through AppWidgetManager to all instances of the provider.
 */
package com.obsara.pureweatherpro.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.receiver.WidgetNoClockTinyReceiver;
import com.obsara.pureweatherpro.ui.HomeActivity;

/**
 * 无时钟迷你桌面插件服务
 */
public class WidgetNoClockTinyService extends WidgetBaseService {

    /**
     * Handles are created once and reused. Every method edits the same RemoteViews until the next
     * refresh, so click intents, colors and visibility set earlier are resent with each later
     * updateAppWidget call.
     */
    private AppWidgetManager appWidgetManager;
    private ComponentName componentName;
    private RemoteViews remoteViews;
    private WidgetNoClockTinyActionReceiver actionReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appWidgetManager = AppWidgetManager.getInstance(this);
        // appWidgetManager is set on the line above because bindClickActions pushes an update
        // through it.
        bindClickActions();
        actionReceiver = new WidgetNoClockTinyActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_weather");
        intentFilter.addAction("com.obsara.pureweatherpro.action_update_widget_text_color");
        intentFilter.addAction("com.obsara.pureweatherpro.action_set_widget_click_listener");
        intentFilter.addAction("com.obsara.pureweatherpro.action_change_current_city_widget_no_clock_tiny");
        // Registered in code here and unregistered in onDestroy.
        registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. Any
            // exception is swallowed so that onDestroy completes.
            try {
                unregisterReceiver(actionReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshWidget();
        // START_STICKY asks the system to recreate the service after it is killed. The restart may
        // pass a null intent, which refreshWidget never reads.
        return START_STICKY;
    }

    @Override
    public void refreshWidget() {
        // Each refresh starts a new RemoteViews, so actions do not pile up on one object.
        this.remoteViews = null;
        ComponentName componentName = getComponentName();
        RemoteViews remoteViews = getRemoteViews();
        // These three helpers each push their own update, so one refresh sends several updates.
        // updateBackground runs twice because updateTextColor also calls it.
        bindClickActions();
        updateTextColor();
        updateBackground();
        // rl_init is hidden on every refresh, whatever data exists.
        remoteViews.setViewVisibility(R.id.rl_init, View.INVISIBLE);
        City selectedCity = cityStore.getMainCity();
        // There are three outcomes: no main city shows rl_noCity, a city without stored weather
        // shows rl_noData, and stored weather fills and shows rl_dataArea.
        if (selectedCity != null) {
            remoteViews.setViewVisibility(R.id.rl_noCity, View.INVISIBLE);
            // This reads stored weather only and starts no fetch. A city with no stored entry
            // keeps rl_noData until a later refresh finds data.
            Weather weather = weatherRepository.getWeather(selectedCity.getCityId());
            if (weather != null) {
                remoteViews.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.rl_dataArea, View.VISIBLE);
                remoteViews.setImageViewResource(R.id.iv_typeIcon,
                        WeatherUtils.getWeatherIcon(this, weather.now.cond.code, true, false));
                remoteViews.setTextViewText(R.id.tv_city, weather.basic.city);
                // Example: tmp "23" with symbol "C" sets tv_typeAndTemp to "23°C".
                remoteViews.setTextViewText(R.id.tv_typeAndTemp,
                        weather.now.tmp + "°" + weatherRepository.getTempUnitSymbol());
            } else {
                remoteViews.setViewVisibility(R.id.rl_noData, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.rl_noCity, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
        }
        // The final push carries everything accumulated in this refresh, including the click
        // intents and colors set by the helpers.
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    final void bindClickActions() {
        ComponentName componentName = getComponentName();
        RemoteViews remoteViews = getRemoteViews();
        // The default is this app's own package, so without a saved choice a tap opens this app's
        // launch activity.
        String otherSpot = PrefsClient.getString(this, "widget_other_spot", getPackageName());
        Intent targetIntent = getPackageManager().getLaunchIntentForPackage(otherSpot);
        // If the package has no launch intent, taps on the data area open HomeActivity instead.
        if (targetIntent != null) {
            // uptimeMillis cast to int gives a changing request code, so successive calls usually
            // create new PendingIntents instead of matching an old one.
            remoteViews.setOnClickPendingIntent(R.id.rl_dataArea, PendingIntent.getActivity(
                    this, (int) SystemClock.uptimeMillis(),
                    targetIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            remoteViews.setOnClickPendingIntent(R.id.rl_dataArea, PendingIntent.getActivity(
                    this, (int) SystemClock.uptimeMillis(),
                    new Intent(this, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // A tap on the city name broadcasts this widget's change-city action, which the action
        // receiver turns into switchToNextCity.
        Intent intent = new Intent("com.obsara.pureweatherpro.action_change_current_city_widget_no_clock_tiny");
        remoteViews.setOnClickPendingIntent(R.id.tv_city, PendingIntent.getBroadcast(
                this, (int) SystemClock.uptimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The click targets are pushed at once, so they take effect even before the next full
        // refresh.
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    /**
     * Also reapplies the background. The text color tints the icon too.
     */
    final void updateTextColor() {
        ComponentName componentName = getComponentName();
        RemoteViews remoteViews = getRemoteViews();
        updateBackground();
        // The text color defaults to white when none is saved.
        int textColor = PrefsClient.getInt(this, "desk_widget_text_color", Color.WHITE);
        // setColorFilter is called by name on the icon view, so the weather icon is tinted with
        // the text color.
        remoteViews.setInt(R.id.iv_typeIcon, "setColorFilter", textColor);
        remoteViews.setInt(R.id.tv_city, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_typeAndTemp, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_noData, "setTextColor", textColor);
        remoteViews.setInt(R.id.tv_noCity, "setTextColor", textColor);
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    private void updateBackground() {
        ComponentName componentName = getComponentName();
        RemoteViews remoteViews = getRemoteViews();
        int bg = PrefsClient.getInt(this, "widget_bg_color", 16777215);
        remoteViews.setInt(R.id.rootView_widget, "setBackgroundColor", bg);
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    /**
     * Built lazily and kept until the next refresh, so edits accumulate on one object meanwhile.
     */
    public RemoteViews getRemoteViews() {
        // A new view set from the widget_no_clock_tiny layout is built on first use after each
        // reset in refreshWidget.
        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.widget_no_clock_tiny);
        }
        return remoteViews;
    }

    public ComponentName getComponentName() {
        if (componentName == null) {
            // Points at WidgetNoClockTinyReceiver, the provider whose widget instances every
            // update targets.
            componentName = new ComponentName(this, WidgetNoClockTinyReceiver.class);
        }
        return componentName;
    }
}
