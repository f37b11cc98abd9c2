package com.obsara.pureweatherpro.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.SnackbarHelper;
import com.obsara.pureweatherpro.helper.WidgetUpdater;

/**
 * Removes a city from every store and refreshes the screens that show it.
 */
class CityDeleteCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Both ints go straight to the superclass.
     */
    CityDeleteCallback(CityManageActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    final CityManageActivity activity;

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Always returns false.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The index comes from the view holder; the int argument is the swipe direction. The index
        // is used for both the list lookup and the adapter removal.
        int adapterPosition = viewHolder.getAdapterPosition();
        // The id is read before any removal, because it comes from the cityManager list by index.
        String cityId = activity.cityManager.getCities().get(adapterPosition).getCityId();
        CityStore.getInstance(activity).removeCity(cityId);
        PrefsClient.removeWeatherJson(activity, cityId);
        WeatherCache.getInstance(activity).removeWeather(cityId);
        activity.cityManager.reload();
        activity.cityListAdapter.removeCity(adapterPosition);
        // The deleted city was the main city: fall back to the first remaining one, or clear the selection
        if (PrefsClient.getString(activity, "main_city_id", "").equals(cityId)) {
            if (activity.cityManager.getCityCount() != 0) {
                PrefsClient.putString(activity, "main_city_id",
                        activity.cityManager.getCities().get(0).getCityId());
            } else {
                PrefsClient.putString(activity, "main_city_id", "");
                PrefsClient.putBoolean(activity, "area_selected", false);
            }
        }
        // Runs after main_city_id is settled, so the empty view and the widget and notification
        // refreshes see the final main city.
        SnackbarHelper.make(activity, activity.mFab, R.string.activity_city_manage_tip_city_delete_success).show();
        activity.refreshList();
        WidgetUpdater.updateNotification(activity);
        WidgetUpdater.updateWidgets(activity);
    }
}
