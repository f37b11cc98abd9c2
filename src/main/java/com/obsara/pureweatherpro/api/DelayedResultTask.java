/*
 * Delivers an already-known weather result after a one-second background pause, then on the main
 * thread stamps the city's update time in CityStore and calls onSuccess and then onFinished.
 */
package com.obsara.pureweatherpro.api;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.Weather;

final class DelayedResultTask extends AsyncTask<Void, Void, Void>
{
    final CityStore database;
    final Weather weather;
    final WeatherCallback callback;

    DelayedResultTask(CityStore database, Weather weather, WeatherCallback callback)
    {
        this.database = database;
        this.weather = weather;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // The pause is the only background work, so the callbacks always arrive later on the main
        // thread.
        SystemClock.sleep(1000L);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        database.updateUpdateTime(weather.basic.id);
        callback.onSuccess(weather);
        callback.onFinished();
    }
}
