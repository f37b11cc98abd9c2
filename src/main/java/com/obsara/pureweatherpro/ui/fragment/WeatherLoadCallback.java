/*
 * Feeds weather request results back to the details fragment. Success stores the Weather and then
 * ends the refresh, an error passes its message on, and the other callbacks do nothing.
 */
package com.obsara.pureweatherpro.ui.fragment;

import com.obsara.pureweatherpro.api.WeatherCallback;
import com.obsara.pureweatherpro.entity.Weather;

import java.util.ArrayList;

class WeatherLoadCallback implements WeatherCallback {
    final WeatherDetailsFragment fragment;
    WeatherLoadCallback(WeatherDetailsFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onFinished() {

    }
    @Override
    public void onSuccess(Weather weather) {
        // Assigned before onRefreshFinished, so that call sees the new data.
        fragment.weather=weather;
        fragment.onRefreshFinished();
    }
    @Override
    public void onError(String error) {
        fragment.showRefreshError(error);
    }
    @Override
    public void onMultipleResults(ArrayList<Weather> results) {
    }
}
