/*
 * Renders the big-clock-simple widget from the main city's stored weather and the widget
 * preferences, and keeps it current. onStartCommand runs refreshWidget, which drops the cached
 * RemoteViews and rebuilds it in a fixed order: click actions, colours, clock font, then the city,
 * weather and date content. Each helper pushes the shared RemoteViews to the widget manager, so
 * every push carries everything set so far. onCreate must run first, since it sets the widget
 * manager that every push uses and registers the receiver for the widget's actions and the minute
 * tick.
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
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.receiver.WidgetBigClockSimpleReceiver;
import com.obsara.pureweatherpro.ui.HomeActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * Drives the big-clock-simple home-screen widget. All methods write into one cached RemoteViews,
 * which each refresh starts anew, and push it to every instance bound to WidgetBigClockSimpleReceiver.
 */
public class WidgetBigClockSimpleService extends WidgetBaseService {

	/**
	 * Shared by every method; refreshWidget sets it to null and getViews creates it again.
	 */
	private RemoteViews views;
	private ComponentName componentName;
	/**
	 * Assigned in onCreate; each method that pushes an update depends on it.
	 */
	private AppWidgetManager appWidgetManager;
	private WidgetBigClockSimpleActionReceiver receiver;
	/**
	 * Starts at construction time, so the first check compares against the moment the service was
	 * created.
	 */
	private Date lastDate = new Date();

	/**
	 * Refreshes only when the calendar day differs from the previous call's, then always records
	 * the new time. For example, a call at 23:59 followed by one at 00:00 triggers one refresh.
	 */
	final void refreshIfDateChanged() {
		Date currentDate = new Date();
		if (!DateUtils.isSameDay(lastDate, currentDate)) {
			refreshWidget();
		}
		lastDate = currentDate;
	}

	/**
	 * A stored value of 0 shows tv_systemTime, and 1 (the default) shows tv_systemTime_normal. Any
	 * other value leaves both visibilities as they were.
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
		// Returns null when no launchable package matches the stored preference, which selects the
		// fallback below.
		Intent intent = packageManager.getLaunchIntentForPackage(PrefsClient
				.getString(this, "widget_time_spot", ""));
		if (intent != null) {
			// The uptime cast to int gives each PendingIntent its own request code. Past 2^31 ms,
			// about 24.8 days of uptime, the cast wraps to negative values.
			PendingIntent pendingIntent = PendingIntent.getActivity(this,
					(int) SystemClock.uptimeMillis(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.tv_systemTime, pendingIntent);
			views.setOnClickPendingIntent(R.id.tv_systemTime_normal,
					pendingIntent);
		} else {
			// Without a chosen app, tapping either clock view opens the system alarm list.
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
		// There is no fallback here: when no app resolves, tv_date gets no click action in a
		// freshly rebuilt RemoteViews.
		if (dateIntent != null) {
			views.setOnClickPendingIntent(
					R.id.tv_date,
					PendingIntent.getActivity(this,
							(int) SystemClock.uptimeMillis(), dateIntent,
							PendingIntent.FLAG_UPDATE_CURRENT));
		}
		Intent otherIntent = packageManager.getLaunchIntentForPackage(PrefsClient
				.getString(this, "widget_other_spot", ""));
		if (otherIntent != null) {
			views.setOnClickPendingIntent(
					R.id.tv_info,
					PendingIntent.getActivity(this,
							(int) SystemClock.uptimeMillis(), otherIntent,
							PendingIntent.FLAG_UPDATE_CURRENT));
		} else {
			// Falls back to opening this app's HomeActivity.
			views.setOnClickPendingIntent(
					R.id.tv_info,
					PendingIntent.getActivity(this,
							(int) SystemClock.uptimeMillis(), new Intent(this,
									HomeActivity.class),
							PendingIntent.FLAG_UPDATE_CURRENT));
		}
		// Tapping the city sends a broadcast with the same action string that onCreate registers,
		// so this service's own receiver handles it.
		views.setOnClickPendingIntent(
				R.id.tv_city,
				PendingIntent.getBroadcast(
						this,
						(int) SystemClock.uptimeMillis(),
						new Intent(
								"com.obsara.pureweatherpro.action_change_current_city_widget_big_clock_simple"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		// The RemoteViews instance is cached, so these click actions stay in it and are resent
		// with every later updateAppWidget call until the next refresh, which binds them again.
		appWidgetManager.updateAppWidget(componentName, views);
	}

	/**
	 * Calls applyBackgroundColor first, then uses one stored colour, white by default, for every
	 * text view, including those in the no-data and no-city panels.
	 */
	final void applyTextColor() {
		ComponentName componentName = getComponentName();
		RemoteViews views = getViews();
		applyBackgroundColor();
		int textColor = PrefsClient.getInt(this, "desk_widget_text_color", Color.WHITE);
		views.setInt(R.id.tv_systemTime, "setTextColor", textColor);
		views.setInt(R.id.tv_systemTime_normal, "setTextColor", textColor);
		views.setInt(R.id.tv_date, "setTextColor", textColor);
		views.setInt(R.id.tv_info, "setTextColor", textColor);
		views.setInt(R.id.tv_city, "setTextColor", textColor);
		views.setInt(R.id.tv_noData, "setTextColor", textColor);
		views.setInt(R.id.tv_noCity, "setTextColor", textColor);
		appWidgetManager.updateAppWidget(componentName, views);
	}

	private final void applyBackgroundColor() {
		ComponentName componentName = getComponentName();
		RemoteViews views = getViews();
		// The default 0xFFFFFF has a zero alpha byte, so an unset background is fully transparent.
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
		City city = cityStore.getMainCity();
		// The initial panel is hidden on every refresh, whatever the city and weather state.
		views.setViewVisibility(R.id.rl_init, View.INVISIBLE);
		if (city != null) {
			views.setViewVisibility(R.id.rl_noCity, View.INVISIBLE);
			Weather weather = weatherRepository.getWeather(city.getCityId());
			if (weather != null) {
				views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
				views.setViewVisibility(R.id.rl_dataArea, View.VISIBLE);
				// For city "Paris", condition "Sunny", tmp 25 and unit symbol "C", tv_city reads
				// "Paris  |" and tv_info reads "  Sunny  |  25°C".
				views.setTextViewText(R.id.tv_city, weather.basic.city + "  |");
				StringBuilder sb = new StringBuilder();
				sb.append("  ");
				sb.append(weather.now.cond.txt);
				sb.append("  |  ");
				sb.append(weather.now.tmp
						+ "°"
						+ weatherRepository.getTempUnitSymbol());
				views.setTextViewText(R.id.tv_info, sb.toString());
				// Clears the builder so it can be reused for the date line.
				sb.delete(0, sb.length());
				sb.append(CalendarUtils.getDateText());
				sb.append("     ");
				// For CN or TW locales, the date line gets the Chinese weekday and the lunar date
				// after the "农历" label. Other locales get only the weekday name.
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
			} else {
				// A city with no stored weather shows the no-data panel instead of the data area.
				views.setViewVisibility(R.id.rl_noData, View.VISIBLE);
				views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
			}
		} else {
			views.setViewVisibility(R.id.rl_noCity, View.VISIBLE);
			views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
			views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
		}
		// Without this final push, the visibility and text changes made in this method would never
		// reach the widget, because each helper pushed before they were made.
		appWidgetManager.updateAppWidget(componentName, views);
	}

	/**
	 * Created when missing and reused until the next refresh. Every set* call adds an action to the
	 * same object, so each update carries all actions applied since then.
	 */
	public RemoteViews getViews() {
		if (views == null) {
			views = new RemoteViews(getPackageName(), R.layout.widget_big_clock_simple);
		}
		return views;
	}

	public ComponentName getComponentName() {
		// Built once and reused; every push goes to all widget instances of this receiver class.
		if (componentName == null) {
			componentName = new ComponentName(this, WidgetBigClockSimpleReceiver.class);
		}
		return componentName;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service is used only through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appWidgetManager = AppWidgetManager.getInstance(this);
		// Runs before any refresh, so the first push holds only click actions and the colours and
		// content arrive with the first onStartCommand.
		bindClickActions();
		receiver = new WidgetBigClockSimpleActionReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.obsara.pureweatherpro.action_update_widget_weather");
		intentFilter
				.addAction("com.obsara.pureweatherpro.action_update_widget_text_color");
		intentFilter
				.addAction("com.obsara.pureweatherpro.action_set_widget_click_listener");
		intentFilter
				.addAction("com.obsara.pureweatherpro.action_change_current_city_widget_big_clock_simple");
		intentFilter.addAction("com.obsara.pureweatherpro.action_widget_clock_font_style_change");
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		// The receiver handles weather, colour, click-binding, city-change and font-style actions,
		// plus the system minute tick.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Any exception from unregistering is ignored, so destruction always completes.
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start command rebuilds the whole widget, then returns the base class's result.
		refreshWidget();
		return super.onStartCommand(intent, flags, startId);
	}
}
