package com.obsara.pureweatherpro.service;

import android.service.wallpaper.WallpaperService;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.widget.dynamic.WeatherBackgroundCallback;

public class LiveWallpaperService extends WallpaperService {
    int screenWidth;
    int screenHeight;
    WeatherBackgroundCallback weatherScene;

    /**
     * Chooses the wallpaper effect. When it follows the current weather, it uses the main city's
     * cached condition code, or the unknown code "999" when there is no city or no cached
     * weather. Otherwise it applies the user-chosen type, unless keepCurrent is true; then the
     * existing scene is kept.
     */
    final void refreshWeatherScene(boolean keepCurrent) {
        if (PrefsClient.getBoolean(this,
            "live_wallpaper_follow_current_weather_type", true)) {
            CityStore cityStore = CityStore.getInstance(this);
            WeatherCache repository = WeatherCache
                .getInstance(this);
            City mainCity = cityStore.getMainCity();
            if (mainCity != null && repository.getWeather(mainCity.getCityId()) != null) {
                this.weatherScene = WeatherUtils
                    .createEffect(this, repository.getWeather(mainCity.getCityId()).now.cond.code, screenWidth, screenHeight);
                return;
            }
            this.weatherScene = WeatherUtils
                .createEffect(this, "999", screenWidth, screenHeight);
        } else if (!keepCurrent) {
            // Use the weather type picked by the user in the settings
            this.weatherScene = WeatherUtils
                .createEffect(this, this.getResources().getStringArray(R.array.array_weather_preview_codes)[PrefsClient
                    .getInt(this, "assign_live_wallpaper_weather_type", 0)], screenWidth, screenHeight);
        }
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LiveWallpaperEngine(this, this);
    }
}
