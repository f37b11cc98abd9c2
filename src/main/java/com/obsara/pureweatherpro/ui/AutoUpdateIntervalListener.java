/*
 * Handles a chosen auto-update interval by saving its index, showing the matching label in
 * settings, and then sending a broadcast flagged as an interval change so the background update
 * can react.
 */
package com.obsara.pureweatherpro.ui;

import android.content.Intent;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.widget.ValueSelectListener;

class AutoUpdateIntervalListener implements ValueSelectListener {


    AutoUpdateIntervalListener(SettingsActivity activity) {
        this.activity = activity;
    }

    final SettingsActivity activity;

    @Override
    public void onValueSelected(int interval) {
        PrefsClient.putInt(activity, "auto_update_weather_interval", interval);
        // The interval is used as an index into autoRefreshIntervals, so it must lie inside that
        // array's bounds.
        activity.mAutoUpdateIntervalItem.setDesc(activity.autoRefreshIntervals[interval]);

        Intent intent = new Intent("com.obsara.pureweatherpro.action_background_update");
        intent.putExtra("com.obsara.pureweatherpro.extra_interval_changed", true);
        activity.sendBroadcast(intent);
    }
}
