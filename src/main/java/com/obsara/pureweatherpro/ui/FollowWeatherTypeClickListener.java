/*
 * Click listener for the follow current weather type row, installed by
 * LiveWallpaperSettingsUnbinder. DebouncingOnClickListener filters rapid repeats and calls
 * doClick, which forwards to onFollowCurrentWeatherTypeItemClick.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class FollowWeatherTypeClickListener extends butterknife.internal.DebouncingOnClickListener {
    final LiveWallpaperSettingsUnbinder binder;
    final LiveWallpaperSettingsActivity activity;

    FollowWeatherTypeClickListener(LiveWallpaperSettingsUnbinder liveWallpaperSettingsUnbinder, LiveWallpaperSettingsActivity activity) {
        super();

        this.binder = liveWallpaperSettingsUnbinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onFollowCurrentWeatherTypeItemClick();
    }
}
