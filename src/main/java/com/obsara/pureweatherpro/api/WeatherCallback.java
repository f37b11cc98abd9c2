/*
 * Receives one request's outcome: a result, error text or several candidate cities, then
 * onFinished.
 */
package com.obsara.pureweatherpro.api;

import com.obsara.pureweatherpro.entity.Weather;

import java.util.ArrayList;

public interface WeatherCallback
{

    void onFinished();
    void onSuccess(Weather weather);
    void onError(String errorMessage);
    void onMultipleResults(ArrayList<Weather> weatherList);
}
