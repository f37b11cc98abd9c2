/*
 * Click listener for the enable button, installed by LiveWallpaperSettingsUnbinder.
 * DebouncingOnClickListener filters rapid repeats and calls doClick, which hands the click to
 * onEnableButtonClick.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class EnableButtonClickListener extends butterknife.internal.DebouncingOnClickListener {
    final LiveWallpaperSettingsUnbinder binder;
    final LiveWallpaperSettingsActivity activity;

    EnableButtonClickListener(LiveWallpaperSettingsUnbinder liveWallpaperSettingsUnbinder, LiveWallpaperSettingsActivity activity) {
        super();

        this.binder = liveWallpaperSettingsUnbinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onEnableButtonClick();
    }
}
