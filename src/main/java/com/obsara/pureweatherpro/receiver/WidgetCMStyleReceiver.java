package com.obsara.pureweatherpro.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.service.WidgetCMStyleService;

/**
 * Provider of the widget_cm_style widget. WidgetCMStyleService draws every instance; this only keeps the
 * service running while at least one instance is placed, and records that in "widget_cm_style".
 */
public class WidgetCMStyleReceiver extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        PrefsClient.putBoolean(context, "widget_cm_style", true);
        context.startService(new Intent(context, WidgetCMStyleService.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, WidgetCMStyleService.class));
    }

    @Override
    public void onDisabled(Context context) {
        PrefsClient.putBoolean(context, "widget_cm_style", false);
        context.stopService(new Intent(context, WidgetCMStyleService.class));
    }
}
