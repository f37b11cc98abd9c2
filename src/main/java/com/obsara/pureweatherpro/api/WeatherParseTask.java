/*
 * Parses a weather reply off the main thread and reports it. doInBackground leaves exactly one
 * outcome: a single Weather as its result, a list in multiWeathers, or errorMessage. onPostExecute
 * runs on the main thread and checks those outcomes in that order. A single result is saved raw in
 * preferences, cached and stamped in CityStore. Every outcome ends with onFinished.
 */
package com.obsara.pureweatherpro.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WeatherParseTask extends AsyncTask<String, Void, Weather>
{
    final Context context;
    final WeatherCallback callback;

    /**
     * Filled only when the first entry's status is ok and the array holds more than one entry, and
     * null otherwise.
     */
    private ArrayList<Weather> multiWeathers;
    /**
     * Read only when neither a single result nor a list was produced.
     */
    private String errorMessage = null;

    WeatherParseTask(Context context, WeatherCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Weather doInBackground(String... params)
    {

        SystemClock.sleep(300L);

        String response = params[0];
        Gson gson = new Gson();
        Type t = new WeatherTypeToken().getType();

        Weather w = null;

        try
        {
            JSONObject jo = new JSONObject(response);
            JSONArray mHeArr = jo.getJSONArray("HeWeather data service 3.0");
            w = gson.fromJson(mHeArr.getJSONObject(0).toString(), t);

            // Only the first entry's status decides the outcome for the whole array.
            if (w.status.equals("ok"))
            {
                if (mHeArr.length() == 1)
                {
                    WeatherFetcher.fillMissingForecasts(w);
                    // The whole raw response is saved under the city id, which is the text
                    // parseCachedWeather later reads back.
                    PrefsClient.putWeatherJson(context, w.basic.id, response);
                }
                else
                {
                    multiWeathers = new ArrayList<>();
                    for (int i = 0; i < mHeArr.length(); i++)
                    {
                        Weather tmpW = gson.fromJson(mHeArr.getJSONObject(i).toString(), t);
                        WeatherFetcher.fillMissingForecasts(tmpW);
                        multiWeathers.add(tmpW);
                    }

                    // Clearing w sends onPostExecute to the list branch, so multiple results are
                    // neither cached nor saved.
                    w = null;
                }
            }
            else if (w.status.equals("unknown city"))
            {
                errorMessage = context.getString(R.string.error_code_unknown_city);
                w = null;
            }
            else if (w.status.equals("anr"))
            {
                errorMessage = context.getString(R.string.error_code_anr);
                w = null;
            }
            else
            {
                errorMessage = context.getString(R.string.error_code_others);
                w = null;
            }

        }
        catch (JSONException e)
        {
            // This branch also catches a missing key or an empty array, because getJSONObject(0)
            // throws, and the caller gets the exception text through onError.
            e.printStackTrace();
            w = null;
            errorMessage = e.toString();
        }

        return w;
    }

    @Override
    protected void onPostExecute(Weather w)
    {
        if (w != null)
        {
            // putWeather rewrites w in place, trimming the texts and converting the temperatures,
            // before onSuccess receives it.
            WeatherCache.getInstance(context).putWeather(w.basic.id, w);
            // fetchWeatherById's one-hour cache check reads this refresh time.
            CityStore.getInstance(context).updateRefreshTime(w.basic.id);
            CityStore.getInstance(context).updateUpdateTime(w.basic.id);
            callback.onSuccess(w);
        }
        else if (multiWeathers != null)
        {
            callback.onMultipleResults(multiWeathers);
        }
        else
        {
            callback.onError(errorMessage);
        }

        // Runs after whichever specific callback was made, for every outcome.
        callback.onFinished();
    }

}
