package com.obsara.pureweatherpro.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.service.WidgetClockMoreService;

/**
 * Provider of the widget_clock_more widget. WidgetClockMoreService draws every instance; this only keeps the
 * service running while at least one instance is placed, and records that in "widget_clock_more".
 */
public class WidgetClockMoreReceiver extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        PrefsClient.putBoolean(context, "widget_clock_more", true);
        context.startService(new Intent(context, WidgetClockMoreService.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, WidgetClockMoreService.class));
    }

    @Override
    public void onDisabled(Context context) {
        PrefsClient.putBoolean(context, "widget_clock_more", false);
        context.stopService(new Intent(context, WidgetClockMoreService.class));
    }
}
