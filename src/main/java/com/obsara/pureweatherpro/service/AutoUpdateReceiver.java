/*
 * Handles the automatic-refresh broadcasts for AutoUpdateService. A broadcast flagged as an
 * interval change moves the repeating alarm, and any other broadcast fetches weather for the main
 * city. It reads the service's alarm manager, pending intent, interval and city store, so the
 * alarm manager and city store must be set before any broadcast arrives.
 */
package com.obsara.pureweatherpro.service;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.helper.CalendarUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.api.WeatherFetcher;

class AutoUpdateReceiver extends BroadcastReceiver {

    /**
     * 服务
     */
    final AutoUpdateService service;

    /**
     * 构造
     *
     * @param service AutoUpdateService
     */
    AutoUpdateReceiver(AutoUpdateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean intervalChange = intent.getBooleanExtra("com.obsara.pureweatherpro.extra_interval_changed", false);
        // A broadcast carrying the interval-changed flag only reschedules and never fetches. If
        // the service has no pending intent there is no alarm to move, so nothing happens.
        if (intervalChange) {
            if (service.updateIntent != null) {
                service.alarmManager.cancel(service.updateIntent);
                // The first trigger comes one full interval from now, not at once. For example,
                // with a 3600000 ms interval it fires an hour later and hourly after that.
                // RTC_WAKEUP wakes the device for it.
                service.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + service.getUpdateIntervalMillis(),
                        service.getUpdateIntervalMillis(), service.updateIntent);
            }
        } else {
            boolean nightRefresh = PrefsClient.getBoolean(context, "night_refresh_mode", true);
            // Night mode defaults to on, so at night the fetch is skipped unless the user turned
            // the mode off. With the mode off it fetches at any hour.
            if (!(nightRefresh && CalendarUtils.isNightTime(context))) {
                City selectedCity = service.cityStore.getMainCity();
                // The result arrives asynchronously; widgets are redrawn only on success. With no
                // city added yet there is nothing to fetch.
                if (selectedCity != null) {
                    WeatherFetcher.fetchWeatherById(context,
                            selectedCity.getCityId(), new AutoUpdateWeatherCallback(this));
                }
            }
        }
    }
}
