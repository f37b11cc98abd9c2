/*
 * Keeps a background refresh trigger running. onCreate registers AutoUpdateReceiver for the
 * background-update action and arms a repeating wake-up alarm that broadcasts that same action,
 * and onDestroy undoes both. The first broadcast fires one interval after creation, then once per
 * interval.
 */
package com.obsara.pureweatherpro.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.ui.SettingsActivity;

public class AutoUpdateService extends BaseService {
    private AutoUpdateReceiver updateReceiver;
    PendingIntent updateIntent;
    AlarmManager alarmManager;

    /**
     * Reads the stored interval choice (default 1) as an index into
     * SettingsActivity.autoUpdateIntervals; an index outside that array throws.
     */
    public long getUpdateIntervalMillis() {
        return SettingsActivity.autoUpdateIntervals[PrefsClient.getInt(this, "auto_update_weather_interval", 1)];
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updateReceiver = new AutoUpdateReceiver(this);
        registerReceiver(updateReceiver, new IntentFilter("com.obsara.pureweatherpro.action_background_update"));
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("com.obsara.pureweatherpro.action_background_update");
        updateIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        long millis = getUpdateIntervalMillis();
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millis, millis, updateIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateIntent != null) {
            alarmManager.cancel(updateIntent);
        }
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and re-arms the alarm.
        return START_STICKY;
    }
}
