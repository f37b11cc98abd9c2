/*
 * Base for widget services: subclasses supply refreshWidget, and switchToNextCity rotates the main
 * city through the stored list, loading weather when the new city's cache is empty or stale.
 */
package com.obsara.pureweatherpro.service;

import android.os.Handler;

import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.api.WeatherFetcher;
import com.obsara.pureweatherpro.provider.PrefsClient;

import java.util.ArrayList;

public abstract class WidgetBaseService extends BaseService {
    public abstract void refreshWidget();

    protected void fetchWeather(String cityId) {
        WeatherFetcher.fetchWeatherById(this, cityId, new WidgetWeatherCallback(this));
    }

    /**
     * Does nothing with fewer than two cities. The main city's position is found with equals,
     * defaulting to 0 if absent, and the next city wraps around: with three cities, index 2 moves
     * to index 0. The choice is stored as main_city_id before the widgets are updated.
     */
    protected void switchToNextCity() {
        ArrayList<City> cities = cityStore.getCities();
        if (cities.size() > 1) {
            City mainCity = cityStore.getMainCity();
            int currentIndex = 0;
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).equals(mainCity)) {
                    currentIndex = i;
                    break;
                }
            }
            City nextCity = cities.get((currentIndex + 1) % cities.size());
            PrefsClient.putString(this, "main_city_id", nextCity.getCityId());
            WidgetUpdater.updateWidgets(this);
            if (weatherRepository.getWeather(nextCity.getCityId()) == null) {
                // With nothing cached, loading is posted to a Handler on the current thread's
                // looper instead of running inline.
                new Handler().post(new CityUpdateRunnable(this, nextCity));
            } else if (cityStore.needsRefresh(nextCity.getCityId())) {
                fetchWeather(nextCity.getCityId());
            }
            refreshWidget();
        }
    }
}
