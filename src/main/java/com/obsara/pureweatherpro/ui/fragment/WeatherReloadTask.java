/*
 * Wraps the fragment's refreshWeather call as a Runnable so it can be posted or scheduled.
 */
package com.obsara.pureweatherpro.ui.fragment;

class WeatherReloadTask implements Runnable {
    final WeatherDetailsFragment fragment;
    WeatherReloadTask(WeatherDetailsFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void run() {
        fragment.refreshWeather();
    }
}
