/*
 * Handles a tap on one row of a city search result list. The tapped position indexes weathers, and
 * that entry's city id is checked against the CityStore. A city with no stored name is saved,
 * CityManager is reloaded, and both the result dialog and the search dialog are closed. A city
 * that is already stored only shows a toast and leaves the dialogs open.
 */
package com.obsara.pureweatherpro.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.manager.CityManager;

import java.util.ArrayList;

class AddCityItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCityActivity activity;
    final CityStore cityStore;
    /**
     * In the same order as the shown items.
     */
    final ArrayList<Weather> weathers;
    final CityManager cityManager;
    final android.support.v7.app.AlertDialog dialog;

    AddCityItemClickListener(SearchCityActivity searchCityActivity, CityStore cityStore,
                             ArrayList<Weather> weatherArrayList, CityManager cityManager, android.support.v7.app.AlertDialog alertDialog) {
        activity = searchCityActivity;
        this.cityStore = cityStore;
        weathers = weatherArrayList;
        this.cityManager = cityManager;
        dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty name means the id is not stored yet; for example, tapping position 2
        // looks up weathers.get(2).basic.id.
        if (TextUtils.isEmpty(cityStore.getCityName(weathers.get(position).basic.id))) {
            cityStore.addCity(new City(weathers.get(position).basic.id, weathers.get(position).basic.city));
            // Runs after addCity, so whatever the manager reloads already includes the city just
            // written.
            cityManager.reload();

            dialog.dismiss();
            activity.closeSearchDialog();
        } else {
            Toast.makeText(activity, R.string.tips_already_added, Toast.LENGTH_SHORT).show();
        }
    }
}
