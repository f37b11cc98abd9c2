package com.obsara.pureweatherpro.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.service.WidgetNoClockTinyService;

/**
 * Provider of the widget_no_clock_tiny widget. WidgetNoClockTinyService draws every instance; this only keeps the
 * service running while at least one instance is placed, and records that in "widget_no_clock_tiny".
 */
public class WidgetNoClockTinyReceiver extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        PrefsClient.putBoolean(context, "widget_no_clock_tiny", true);
        context.startService(new Intent(context, WidgetNoClockTinyService.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, WidgetNoClockTinyService.class));
    }

    @Override
    public void onDisabled(Context context) {
        PrefsClient.putBoolean(context, "widget_no_clock_tiny", false);
        context.stopService(new Intent(context, WidgetNoClockTinyService.class));
    }
}
