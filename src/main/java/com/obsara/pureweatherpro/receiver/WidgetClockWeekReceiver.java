package com.obsara.pureweatherpro.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.service.WidgetClockWeekService;

/**
 * Provider of the widget_clock_week widget. WidgetClockWeekService draws every instance; this only keeps the
 * service running while at least one instance is placed, and records that in "widget_clock_week".
 */
public class WidgetClockWeekReceiver extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        PrefsClient.putBoolean(context, "widget_clock_week", true);
        context.startService(new Intent(context, WidgetClockWeekService.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, WidgetClockWeekService.class));
    }

    @Override
    public void onDisabled(Context context) {
        PrefsClient.putBoolean(context, "widget_clock_week", false);
        context.stopService(new Intent(context, WidgetClockWeekService.class));
    }
}
