/*
 * Receives the result of a city weather lookup for SearchCityActivity. Every result path except
 * onFinished first hides the searching progress bar. A single match is added to the CityStore and
 * the search dialog is closed, unless its id is already stored, in which case a toast says so.
 * Several matches are handed to showCityResults for the user to choose from, and an error is shown
 * in a toast.
 */
package com.obsara.pureweatherpro.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.api.WeatherCallback;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.manager.CityManager;

import java.util.ArrayList;

class SearchCityCallback implements WeatherCallback {
    final SearchCityActivity activity;
    final CityStore cityStore;
    final CityManager cityManager;

    SearchCityCallback(SearchCityActivity searchCityActivity, CityStore cityStore,
                       CityManager cityManager) {
        activity = searchCityActivity;
        this.cityStore = cityStore;
        this.cityManager = cityManager;
    }

    @Override
    public void onFinished() {
        // ignored
    }

    @Override
    public void onSuccess(Weather weather) {
        activity.mSearchingProgress.setVisibility(View.GONE);

        // Same duplicate test as a tapped search result: a stored name for the id means the city
        // was added before.
        if (TextUtils.isEmpty(cityStore.getCityName(weather.basic.id))) {
            cityStore.addCity(new City(weather.basic.id, weather.basic.city));
            cityManager.reload();

            activity.closeSearchDialog();
        } else {
            Toast.makeText(activity, R.string.tips_already_added, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String errorInfo) {
        activity.mSearchingProgress.setVisibility(View.GONE);
        Toast.makeText(activity, ">_< " + errorInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMultipleResults(ArrayList<Weather> results) {
        activity.mSearchingProgress.setVisibility(View.GONE);

        activity.showCityResults(results);
    }
}
