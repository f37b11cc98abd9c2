/*
 * Starts weather lookups by city id or city name and reports them through a WeatherCallback. A
 * lookup by id that was refreshed within the last hour, when DateUtils.canUseCache allows it, is
 * served from WeatherCache through DelayedResultTask. Every other lookup is sent as a GET request
 * with a single parameter. WeatherRequestCallback receives the reply and passes it to
 * WeatherParseTask. parseCachedWeather decodes a raw response saved in preferences, and
 * fillMissingForecasts patches incomplete daily forecasts for the parse task.
 */
package com.obsara.pureweatherpro.api;

import android.content.Context;

import com.a.a.a.b_2;
import com.a.a.a.d.a_2;
import com.google.gson.Gson;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.LogUtils;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFetcher
{

    /**
     * Decodes only the first element of the stored response's "HeWeather data service 3.0" array
     * and returns null when the stored text does not have that shape.
     */
    public static Weather parseCachedWeather(Context context, String cityId)
    {
        Gson gson = new Gson();
        Type t = new WeatherTypeToken().getType();

        Weather w = null;

        String jStr = PrefsClient.getWeatherJson(context, cityId, "");

        try
        {
            JSONObject jo = new JSONObject(jStr);
            JSONArray mHeArr = jo.getJSONArray("HeWeather data service 3.0");
            w = gson.fromJson(mHeArr.getJSONObject(0).toString(), t);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return w;
    }

    private static void sendRequest(Context context, a_2 params, final WeatherCallback callback)
    {
        b_2.a("http://apis.baidu.com/heweather/pro/weather", "GET", params, new WeatherRequestCallback(context, callback));
    }

    public static void deliverWeather(Context context, WeatherCallback callback, Weather w)
    {
        CityStore database = CityStore.getInstance(context);
        new DelayedResultTask(database, w, callback).execute();
    }

    /**
     * 根据城市id获取天气信息
     * @param callback 回调，有onSuccess, onError, onFinished, onMultipleResults
     */
    public static void fetchWeatherById(final Context context, String cityId, WeatherCallback callback)
    {
        // The one-hour test compares this stored millisecond stamp with the clock: refreshed 40
        // minutes ago gives 2,400,000, which is at most 3,600,000, so the cache path is taken.
        long updateTime = CityStore.getInstance(context).getRefreshTime(cityId);
        // 一小时内刷新过时直接使用缓存
        if (System.currentTimeMillis() - updateTime <= android.text.format.DateUtils.HOUR_IN_MILLIS && DateUtils.canUseCache(context))
        {
            com.c.a.b.a(context, "requestById_sim");
            // The cached result still goes through DelayedResultTask, so callers get the same
            // asynchronous callback order as from a network reply.
            deliverWeather(context, callback, WeatherCache.getInstance(context).getWeather(cityId));
        }
        else
        {
            a_2 params = new a_2();
            params.put("cityid", cityId);

            sendRequest(context, params, callback);
        }

    }

    public static void fetchWeatherByCity(Context context, String city, WeatherCallback callback)
    {
        a_2 params = new a_2();
        // A name can match several cities, and WeatherParseTask then reports them through
        // onMultipleResults.
        params.put("city", city);

        sendRequest(context, params, callback);
    }

    // 用前一天的预报替换不完整的预报
    static void fillMissingForecasts(Weather w)
    {
        // Changes the list in place and never replaces day 0. An incomplete day takes the previous
        // day's object itself, not a copy. Because the loop runs forward, a run of incomplete days
        // all end up as the last complete day before them: with day 0 complete and days 1 and 2
        // incomplete, both become day 0.
        List<Weather.DailyForecast> forecasts = w.daily_forecast;

        for (int i = 1; i < forecasts.size(); i++)
        {
            if (forecasts.get(i).astro == null || forecasts.get(i).cond == null || forecasts.get(i).tmp == null
                    || forecasts.get(i).wind == null)
            {
                forecasts.set(i, forecasts.get(i - 1));
                LogUtils.debug("替换");
            }
        }
    }

    // 耗时操作，在AsyncTask中运行
    public static void parseWeatherResponse(Context context, String response, WeatherCallback callback)
    {
        // Returns at once, and the callbacks run later from the task.
        new WeatherParseTask(context, callback).execute(response);
    }

}
