/*
 * Keeps decoded Weather objects per city id in memory and fills a miss by parsing the raw response
 * saved in preferences. putWeather rewrites each object in place before storing it, so readers get
 * display-ready values. Condition texts are cut before the first full-width comma, and
 * temperatures are converted to the unit read from the "temp_units" preference.
 */
package com.obsara.pureweatherpro.manager;

import android.content.Context;

import com.obsara.pureweatherpro.api.WeatherFetcher;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.provider.PrefsClient;

import java.util.HashMap;

/**
 * 存放天气对象，采用单例，写入时向缓存写，读取时先检测是否有缓存
 */
public class WeatherCache
{

    private HashMap<String, Weather> weatherCache;
    private Context context;

    private static WeatherCache instance;

    // 温度单位，0 = C, 1 = F
    private int tempUnit = 0;

    private WeatherCache(Context context)
    {
        this.context = context;
        this.weatherCache = new HashMap<>();
        // The unit is read only once, when the singleton is built; after that only setTempUnit
        // changes it.
        this.tempUnit = PrefsClient.getInt(this.context, "temp_units", 0);
    }

    public static WeatherCache getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (CityManager.class)
            {
                if (instance == null)
                {
                    instance = new WeatherCache(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private String convertTemperature(String tempC)
    {
        if (tempUnit == 1) // convert to F
        {
            // The multiplication is done in int before the division in double. For example, "25"
            // gives 225, then 45.0, then 77. Text that is not an integer throws
            // NumberFormatException.
            int tempF = (int) Math.round(Integer.parseInt(tempC) * 9 / 5.0 + 32.0);
            return String.valueOf(tempF);
        }
        else
        {
            return tempC;
        }
    }

    public void clear()
    {
        weatherCache.clear();
    }

    public void setTempUnit(int tempUnit)
    {
        // Only weather stored afterwards is affected, and objects already cached keep their
        // earlier converted values.
        this.tempUnit = tempUnit;
    }

    public void removeWeather(String cityId)
    {
        weatherCache.remove(cityId);
    }

    public void putWeather(String cityId, Weather w)
    {

        // 天气描述只保留全角逗号前的部分，并按单位换算温度
        w.now.cond.txt = w.now.cond.txt.split("，")[0];
        for (int i = 0; i < w.daily_forecast.size(); i++)
        {
            w.daily_forecast.get(i).cond.txt_d = w.daily_forecast.get(i).cond.txt_d.split("，")[0];
            w.daily_forecast.get(i).cond.txt_n = w.daily_forecast.get(i).cond.txt_n.split("，")[0];
            w.daily_forecast.get(i).tmp.max = convertTemperature(w.daily_forecast.get(i).tmp.max);
            w.daily_forecast.get(i).tmp.min = convertTemperature(w.daily_forecast.get(i).tmp.min);
        }

        // Hourly forecasts get only the temperature conversion, and their texts are not trimmed.
        for (int i = 0; i < w.hourly_forecast.size(); i++)
        {
            w.hourly_forecast.get(i).tmp = convertTemperature(w.hourly_forecast.get(i).tmp);
        }

        w.now.fl = convertTemperature(w.now.fl);
        w.now.tmp = convertTemperature(w.now.tmp);

        weatherCache.put(cityId, w);
    }

    public Weather getWeather(String cityId)
    {
        Weather w = weatherCache.get(cityId);
        if (w == null)
        {
            // On a miss, the saved response is parsed and put through putWeather. The map is then
            // read again, so the result is null when nothing parses.
            w = WeatherFetcher.parseCachedWeather(context, cityId);
            if (w != null)
            {
                putWeather(cityId, w);
            }

        }

        return weatherCache.get(cityId);
    }

    public String getTempUnitSymbol()
    {
        return tempUnit == 0 ? "C" : "F";
    }
}
