package com.obsara.pureweatherpro.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.es;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.data.Database;
import com.obsara.pureweatherpro.database.city.DatabaseManager;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.SnackbarHelper;
import com.obsara.pureweatherpro.helper.WidgetUpdater;

/**
 * Removes a city from every store and refreshes the screens that show it.
 */
class CityDeleteCallback extends android.support.v7.widget.a.m {

    /**
     * Both ints go straight to the superclass.
     */
    CityDeleteCallback(CityManageActivity activity, int i, int i2) {
        super(i, i2);
        this.activity = activity;
    }

    final CityManageActivity activity;

    @Override
    public boolean b(RecyclerView recyclerView, es viewHolder, es viewHolder1) {
        // Always returns false.
        return false;
    }

    @Override
    public void a(es viewHolder, int position) {
        // The index comes from the view holder, not from the int argument. It is used for both the
        // list lookup and the adapter removal.
        int adapterPosition = viewHolder.d();
        // The id is read before any removal, because it comes from the cityDao list by index.
        String cityId = ((City) activity.cityDao.getCities().get(adapterPosition)).getCityId();
        DatabaseManager.getInstance(activity).removeCity(cityId);
        PrefsClient.removeWeatherJson(activity, cityId);
        Database.getInstance(activity).removeWeather(cityId);
        activity.adapter.d(adapterPosition);
        // The deleted city was the main city: fall back to the first remaining one, or clear the selection
        if (PrefsClient.getString2(activity, "main_city_id", "").equals(cityId)) {
            if (activity.cityDao.getCityCount() != 0) {
                PrefsClient.putString(activity, "main_city_id",
                        ((City) activity.cityDao.getCities().get(0)).getCityId());
            } else {
                PrefsClient.putString(activity, "main_city_id", "");
                PrefsClient.putBoolean(activity, "area_selected", false);
            }
        }
        // Runs after main_city_id is settled, so the empty view and the widget and notification
        // refreshes see the final main city.
        SnackbarHelper.make(activity, activity.mFab, R.string.activity_city_manage_tip_city_delete_success).a();
        activity.refreshEmptyView();
        WidgetUpdater.updateNotification(activity);
        WidgetUpdater.updateCityWidgets(activity);
        WidgetUpdater.updateDeskWidgets(activity);
        // The cityDao list is refreshed last.
        activity.cityDao.refresh();
    }
}
