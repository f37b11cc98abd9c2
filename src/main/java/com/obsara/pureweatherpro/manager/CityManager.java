/*
 * Holds the ordered city list from CityStore, the main city's position and a map from city id to
 * position. reload rebuilds all three from the database and the "main_city_id" preference.
 * getInstance calls reload on every call after the first, so callers always see current data.
 * refreshUnchangedIds compares current positions with those saved at its previous call, so callers
 * can tell which cities kept their place. The getters return the live lists, not copies.
 */
package com.obsara.pureweatherpro.manager;

import android.content.Context;

import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.helper.LogUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CityManager
{
    private Context context;
    private CityStore database;

    /**
     * Built from the application context, never the caller's context.
     */
    private static CityManager instance;

    private ArrayList<City> cities;

    /**
     * Stays 0 when the list is empty or no city matches the saved main id.
     */
    private int mainPosition = 0;

    // 上次保存的城市及其位置
    private HashMap<String, Integer> lastIndexes = new HashMap<>();

    // 与lastIndexes相比位置未变的城市id
    private ArrayList<String> unchangedIds = new ArrayList<>();

    // 当前城市及其位置
    private HashMap<String, Integer> cityIndexes = new HashMap<>();


    private CityManager(Context context)
    {
        this.context = context;
        this.database = CityStore.getInstance(context);
        reload();
    }

    public static CityManager getInstance(Context context)
    {

        // Every call except the very first one reloads from CityStore before returning.
        if (instance == null)
        {
            synchronized (CityManager.class)
            {
                if (instance == null)
                {
                    instance = new CityManager(context.getApplicationContext());
                }
                else
                {
                    instance.reload();
                }
            }
        }
        else
        {
            instance.reload();
        }

        return instance;
    }

    public void reload()
    {
        this.cities = database.getCities();
        String defaultCityId = PrefsClient.getString(context, "main_city_id", "");
        // Cleared first so that cities removed from the database leave the map.
        cityIndexes.clear();
        mainPosition = 0;
        for (int i = 0; i < cities.size(); i++)
        {
            City city = cities.get(i);
            // If several entries share the saved id, the last one wins; if none does, the first
            // city stays main.
            if (defaultCityId.equals(city.getCityId()))
            {
                mainPosition = i;
            }
            cityIndexes.put(city.getCityId(), i);
        }

    }

    public void setMainPosition(int position)
    {
        // With one city or none, nothing is saved or changed. The position must be a valid index
        // into cities.
        if (getCityCount() > 1)
        {
            PrefsClient.putString(context, "main_city_id", cities.get(position).getCityId());
            mainPosition = position;
            LogUtils.debug("set main pos:"+ mainPosition);
        }
    }

    public void refreshUnchangedIds()
    {

        // The map is refilled here only when empty; after reload it is already full unless there
        // are no cities.
        if (cityIndexes.size() == 0)
        {
            for (int i = 0; i < cities.size(); i++)
            {
                City city = cities.get(i);
                cityIndexes.put(city.getCityId(), i);
            }
        }

        unchangedIds.clear();
        // Example: last {A:0, B:1, C:2} and now {A:0, C:1} gives [A], because B is gone and C
        // moved. On the first call lastIndexes is empty, so the result is empty.
        for(Map.Entry<String, Integer> entry : lastIndexes.entrySet())
        {
            String key = entry.getKey();
            Integer value = entry.getValue();

            Integer currentValue = cityIndexes.get(key);
            if (currentValue != null)
            {
                if (value.equals(currentValue))
                {
                    unchangedIds.add(key);
                }
            }

        }

        // The current positions become the baseline for the next call.
        lastIndexes.clear();
        lastIndexes.putAll(cityIndexes);

    }

    public ArrayList<City> getCities()
    {
        return cities;
    }

    public int getMainPosition()
    {
        return mainPosition;
    }

    public ArrayList<String> getUnchangedCityIds()
    {
        // The same list object is cleared and refilled by each refreshUnchangedIds.
        return unchangedIds;
    }

    public City getMainCity()
    {
        // Returns null when there are no cities.
        return cities.size() == 0 ? null : cities.get(mainPosition);
    }

    public int getCityCount()
    {
        return cities.size();
    }
}
