/*
 * Click listener for the assign weather type row, installed by LiveWallpaperSettingsUnbinder.
 * DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which forwards to
 * onAssignWeatherTypeItemClick.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class AssignWeatherTypeClickListener extends butterknife.internal.DebouncingOnClickListener {
    final LiveWallpaperSettingsUnbinder binder;
    final LiveWallpaperSettingsActivity activity;

    AssignWeatherTypeClickListener(LiveWallpaperSettingsUnbinder liveWallpaperSettingsUnbinder, LiveWallpaperSettingsActivity activity) {
        super();

        this.binder = liveWallpaperSettingsUnbinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onAssignWeatherTypeItemClick();
    }
}
