/*
 * Shared base for the app's services: onCreate applies the stored language to DateUtils and keeps
 * the CityStore and WeatherCache singletons in protected fields, so subclasses must call
 * super.onCreate before touching cityStore or weatherRepository.
 */
package com.obsara.pureweatherpro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;

public class BaseService extends Service {
    protected CityStore cityStore;
    protected WeatherCache weatherRepository;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DateUtils.setLanguage(this, PrefsClient.getInt(this, "language",
            0));
        cityStore = CityStore.getInstance(this);
        weatherRepository = WeatherCache.getInstance(this);
    }

    /**
     * Applies the stored unit (default 0) and then clears the cache, dropping every entry built
     * before the change.
     */
    protected void updateTempUnits() {
        WeatherCache repository = WeatherCache
            .getInstance(this);
        repository
            .setTempUnit(PrefsClient.getInt(this,
                "temp_units", 0));
        repository.clear();
    }
}
