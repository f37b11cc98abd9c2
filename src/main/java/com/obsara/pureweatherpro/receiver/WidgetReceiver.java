/*
 * Ties the placement of one widget kind to the lifetime of its drawing service. The system calls
 * onEnabled when the first instance appears, onUpdate on each refresh, and onDisabled when the
 * last instance is removed. The first and last of these also write the kind's preference flag, so
 * the stored flag tracks whether any instance exists.
 */
package com.obsara.pureweatherpro.receiver;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.provider.PrefsClient;

/**
 * Provider of one kind of widget. Its service draws every instance; this only keeps the service
 * running while at least one instance is placed, and records that in the widget's preference key.
 */
abstract class WidgetReceiver extends AppWidgetProvider {
    private final String prefKey;
    private final Class<? extends Service> serviceClass;

    WidgetReceiver(String prefKey, Class<? extends Service> serviceClass) {
        this.prefKey = prefKey;
        this.serviceClass = serviceClass;
    }

    @Override
    public void onEnabled(Context context) {
        PrefsClient.putBoolean(context, prefKey, true);
        context.startService(new Intent(context, serviceClass));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The service is started again on every update, so it runs even if it stopped after
        // onEnabled; starting a service that is already running does not create a second instance.
        context.startService(new Intent(context, serviceClass));
    }

    @Override
    public void onDisabled(Context context) {
        PrefsClient.putBoolean(context, prefKey, false);
        context.stopService(new Intent(context, serviceClass));
    }
}
