/*
 * Renders the CM-style widget from the main city's stored weather and the widget preferences:
 * city, condition text and icon, temperature, humidity and a localized date line. onStartCommand
 * calls refreshWidget, which discards the cached RemoteViews and refills it in a fixed order:
 * click actions, colours, clock font, then content. Each helper pushes the shared RemoteViews, so
 * a push contains every action set on it so far. onCreate must run before anything else, because
 * it assigns the widget manager used by every push and registers the receiver for this widget's
 * actions and the minute tick.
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
import android.view.View;
import android.widget.RemoteViews;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.CalendarUtils;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.receiver.WidgetCMStyleReceiver;
import com.obsara.pureweatherpro.ui.HomeActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * Drives the CM-style home-screen widget. All methods write into one cached RemoteViews, which
 * each refresh starts anew, and push it to every instance bound to WidgetCMStyleReceiver.
 */
public class WidgetCMStyleService extends WidgetBaseService {

	/**
	 * Shared by every method; reset by refreshWidget and created again by getViews.
	 */
	private RemoteViews views;
	private ComponentName componentName;
	/**
	 * Set in onCreate; every push depends on it.
	 */
	private AppWidgetManager appWidgetManager;
	private WidgetCMStyleActionReceiver receiver;
	/**
	 * Holds the time of the previous check, initially the creation time.
	 */
	private Date lastDate = new Date();

	/**
	 * Refreshes only when the day differs from the previous call's; the stored time is updated on
	 * every call.
	 */
	final void refreshIfDateChanged() {
		Date currentDate = new Date();
		if (!DateUtils.isSameDay(lastDate, currentDate)) {
			refreshWidget();
		}
		lastDate = currentDate;
	}

	/**
	 * A preference of 0 shows tv_systemTime and 1 (the default) shows tv_systemTime_normal. Other
	 * values change neither view.
	 */
	final void updateClockFontStyle() {
		ComponentName componentName = getComponentName();
		RemoteViews views = getViews();
		switch (PrefsClient.getInt(this, "widget_clock_font_style", 1)) {
			case 0:
				views.setViewVisibility(R.id.tv_systemTime, View.VISIBLE);
				views.setViewVisibility(R.id.tv_systemTime_normal,
						View.INVISIBLE);
				break;
			case 1:
				views.setViewVisibility(R.id.tv_systemTime, View.INVISIBLE);
				views.setViewVisibility(R.id.tv_systemTime_normal,
						View.VISIBLE);
				break;
		}
		appWidgetManager.updateAppWidget(componentName, views);
	}

	final void bindClickActions() {
		ComponentName componentName = getComponentName();
		RemoteViews views = getViews();
		PackageManager packageManager = getPackageManager();
		// A null result, when no launchable app matches the stored preference, selects the
		// alarm-list fallback.
		Intent intent = packageManager.getLaunchIntentForPackage(PrefsClient
				.getString(this, "widget_time_spot", ""));
		if (intent != null) {
			// Truncating uptime to int gives distinct request codes, so each PendingIntent is
			// separate. After 2^31 ms, about 24.8 days, the codes become negative.
			PendingIntent pendingIntent = PendingIntent.getActivity(this,
					(int) SystemClock.uptimeMillis(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.tv_systemTime, pendingIntent);
			views.setOnClickPendingIntent(R.id.tv_systemTime_normal,
					pendingIntent);
		} else {
			Intent alarmIntent = new Intent(android.provider.AlarmClock.ACTION_SHOW_ALARMS);
			PendingIntent pendingIntent = PendingIntent.getActivity(this,
					(int) SystemClock.uptimeMillis(), alarmIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.tv_systemTime, pendingIntent);
			views.setOnClickPendingIntent(R.id.tv_systemTime_normal,
					pendingIntent);
		}

		Intent dateIntent = packageManager.getLaunchIntentForPackage(PrefsClient
				.getString(this, "widget_date_spot", ""));
		// With no resolvable app, tv_date keeps no click action, since refreshWidget starts from
		// an empty RemoteViews.
		if (dateIntent != null) {
			views.setOnClickPendingIntent(
					R.id.tv_date,
					PendingIntent.getActivity(this,
							(int) SystemClock.uptimeMillis(), dateIntent,
							PendingIntent.FLAG_UPDATE_CURRENT));
		}
		Intent otherIntent = packageManager.getLaunchIntentForPackage(PrefsClient
				.getString(this, "widget_other_spot", ""));
		// The whole rl_other area is the tap target. It opens the chosen app, or HomeActivity when
		// none resolves.
		if (otherIntent != null) {
			views.setOnClickPendingIntent(
					R.id.rl_other,
					PendingIntent.getActivity(this,
							(int) SystemClock.uptimeMillis(), otherIntent,
							PendingIntent.FLAG_UPDATE_CURRENT));
		} else {
			views.setOnClickPendingIntent(
					R.id.rl_other,
					PendingIntent.getActivity(this,
							(int) SystemClock.uptimeMillis(), new Intent(this,
									HomeActivity.class),
							PendingIntent.FLAG_UPDATE_CURRENT));
		}
		// This broadcast action matches the one registered in onCreate, so the tap returns to this
		// service's receiver.
		views.setOnClickPendingIntent(
				R.id.tv_city,
				PendingIntent.getBroadcast(
						this,
						(int) SystemClock.uptimeMillis(),
						new Intent(
								"com.obsara.pureweatherpro.action_change_current_city_widget_cm_style"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		// These actions remain in the cached RemoteViews and go out again with every later update
		// until the next refresh, which binds them again.
		appWidgetManager.updateAppWidget(componentName, views);
	}

	/**
	 * Applies the background first, then one text colour, white by default. The same colour also
	 * tints the weather icon through setColorFilter.
	 */
	final void applyTextColor() {
		ComponentName componentName = getComponentName();
		RemoteViews views = getViews();
		applyBackgroundColor();
		int textColor = PrefsClient.getInt(this, "desk_widget_text_color", Color.WHITE);
		views.setInt(R.id.tv_systemTime, "setTextColor", textColor);
		views.setInt(R.id.tv_systemTime_normal, "setTextColor", textColor);
		views.setInt(R.id.tv_date, "setTextColor", textColor);
		views.setInt(R.id.tv_city, "setTextColor", textColor);
		views.setInt(R.id.tv_type, "setTextColor", textColor);
		views.setInt(R.id.iv_type, "setColorFilter", textColor);
		views.setInt(R.id.tv_real_temp, "setTextColor", textColor);
		views.setInt(R.id.tv_humidity, "setTextColor", textColor);
		views.setInt(R.id.tv_noData, "setTextColor", textColor);
		views.setInt(R.id.tv_noCity, "setTextColor", textColor);
		appWidgetManager.updateAppWidget(componentName, views);
	}

	private final void applyBackgroundColor() {
		ComponentName componentName = getComponentName();
		RemoteViews views = getViews();
		// The default 0xFFFFFF has alpha 0, so an unset background is transparent.
		views.setInt(R.id.rootView_widget, "setBackgroundColor",
				PrefsClient.getInt(this, "widget_bg_color", 0xFFFFFF));
		appWidgetManager.updateAppWidget(componentName, views);
	}

	@Override
	public void refreshWidget() {
		// Each refresh starts a new RemoteViews, so actions do not pile up on one object.
		this.views = null;
		ComponentName componentName = getComponentName();
		RemoteViews views = getViews();
		bindClickActions();
		applyTextColor();
		updateClockFontStyle();
		applyBackgroundColor();
		// The initial panel is hidden whatever the later branches decide.
		views.setViewVisibility(R.id.rl_init, View.INVISIBLE);
		City city = cityStore.getMainCity();
		if (city != null) {
			views.setViewVisibility(R.id.rl_noCity, View.INVISIBLE);
			Weather weather = weatherRepository.getWeather(city.getCityId());
			if (weather != null) {
				views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
				views.setViewVisibility(R.id.rl_dataArea, View.VISIBLE);
				views.setTextViewText(R.id.tv_city, weather.basic.city);
				views.setTextViewText(R.id.tv_type, weather.now.cond.txt);
				// The icon comes from the current condition code; its colour is the tint set by
				// applyTextColor.
				views.setImageViewResource(
						R.id.iv_type,
						WeatherUtils.getWeatherIcon(this, weather.now.cond.code, true, false));
				// For tmp 25 and unit symbol "C", this shows "25°C".
				views.setTextViewText(R.id.tv_real_temp, weather.now.tmp
						+ "°"
						+ weatherRepository.getTempUnitSymbol());
				StringBuilder sb = new StringBuilder();
				sb.append(CalendarUtils.getDateText());
				sb.append("     ");
				// CN and TW locales add the Chinese weekday and the lunar date after the "农历"
				// label. Other locales add only the weekday name.
				String country = getResources().getConfiguration().locale
						.getCountry();
				if (country.equals("CN") || country.equals("TW")) {
					sb.append(CalendarUtils.getChineseWeekday(this, Calendar.getInstance()
							.get(Calendar.DAY_OF_WEEK)));
					sb.append("     农历");
					sb.append(CalendarUtils.getChineseDateText());
				} else {
					sb.append(CalendarUtils.getWeekdayName(this, Calendar.getInstance()
							.get(Calendar.DAY_OF_WEEK)));
				}
				views.setTextViewText(R.id.tv_date, sb.toString());
				// The humidity value with "%" appended fills the placeholder in the
				// widget_str_humidity_ph resource. For example, hum 60 inserts "60%".
				views.setTextViewText(
						R.id.tv_humidity,
						String.format(getString(R.string.widget_str_humidity_ph),
								weather.now.hum + "%"));
			} else {
				// A city without stored weather shows the no-data panel.
				views.setViewVisibility(R.id.rl_noData, View.VISIBLE);
				views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
			}
		} else {
			// With no main city, only the no-city panel is visible.
			views.setViewVisibility(R.id.rl_noCity, View.VISIBLE);
			views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
			views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
		}
		// This push is the only one that carries the content and visibility set in this method.
		appWidgetManager.updateAppWidget(componentName, views);
	}

	/**
	 * Built when missing; refreshWidget starts a new one. Later set* calls accumulate on this object,
	 * so each push includes every action applied since then.
	 */
	public RemoteViews getViews() {
		if (views == null) {
			views = new RemoteViews(getPackageName(), R.layout.widget_cm_style);
		}
		return views;
	}

	public ComponentName getComponentName() {
		// Created once and reused; pushes go to every instance of WidgetCMStyleReceiver.
		if (componentName == null) {
			componentName = new ComponentName(this, WidgetCMStyleReceiver.class);
		}
		return componentName;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appWidgetManager = AppWidgetManager.getInstance(this);
		// Pushes click actions before the first refresh; content arrives with onStartCommand.
		bindClickActions();
		receiver = new WidgetCMStyleActionReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.obsara.pureweatherpro.action_update_widget_weather");
		intentFilter
				.addAction("com.obsara.pureweatherpro.action_update_widget_text_color");
		intentFilter
				.addAction("com.obsara.pureweatherpro.action_set_widget_click_listener");
		intentFilter
				.addAction("com.obsara.pureweatherpro.action_change_current_city_widget_cm_style");
		intentFilter.addAction("com.obsara.pureweatherpro.action_widget_clock_font_style_change");
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		// Receives this widget's action strings and the per-minute system time tick.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			try {
				// Exceptions from unregistering are ignored.
				unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command triggers a full rebuild before the base class's result is returned.
		refreshWidget();
		return super.onStartCommand(intent, flags, startId);
	}
}
