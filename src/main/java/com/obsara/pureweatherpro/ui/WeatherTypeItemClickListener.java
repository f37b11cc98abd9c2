/*
 * Handles picking an entry in the weather type list. The tapped position indexes weatherTypes to
 * set the row's description and is saved as the assigned live wallpaper weather type. The live
 * wallpaper is then updated before the dialog closes.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.provider.PrefsClient;

class WeatherTypeItemClickListener implements AdapterView.OnItemClickListener {
    final LiveWallpaperSettingsActivity activity;
    final String[] weatherTypes;
    final android.support.v7.app.AlertDialog dialog;

    WeatherTypeItemClickListener(LiveWallpaperSettingsActivity liveWallpaperSettingsActivity, String[] weatherTypeArrays, android.support.v7.app.AlertDialog dialog) {
        activity = liveWallpaperSettingsActivity;
        weatherTypes = weatherTypeArrays;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mAssignWeatherTypeItem.setDesc(weatherTypes[position]);
        // The index, not the text, is stored, so weatherTypes must keep its order for saved values
        // to keep their meaning.
        PrefsClient.putInt(activity, "assign_live_wallpaper_weather_type", position);

        WidgetUpdater.updateLiveWallpaper(activity);

        dialog.dismiss();
    }
}
