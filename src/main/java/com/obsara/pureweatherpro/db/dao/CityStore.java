/*
 * Reads and writes the chosen-city list and the per-city timestamps through a content provider at
 * two URIs, city and time. It keeps two preferences in step with the list: addCity makes the added
 * city the main one and sets area_selected, and removeCity clears area_selected once the list is
 * empty. Times are stored as epoch milliseconds, and 0 is returned when none is recorded.
 * needsRefresh compares the refresh time against one hour.
 */
package com.obsara.pureweatherpro.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.obsara.pureweatherpro.manager.CityManager;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.provider.PrefsClient;

import java.util.ArrayList;

public class CityStore {
    /**
     * Created lazily and holds the application context rather than the caller's context.
     */
    private static CityStore instance;
    private static final Uri cityUri = Uri.parse("content://com.obsara.pureweatherpro.dataprovider/city");
    private static final Uri timeUri = Uri.parse("content://com.obsara.pureweatherpro.dataprovider/time");
    private Context context;

    private CityStore(Context context) {
        this.context = context;
    }

    public static CityStore getInstance(Context context) {
        if (instance == null) {
            // The lock is CityManager.class, so creation here is serialized with any other code
            // that locks that class.
            synchronized (CityManager.class) {
                if (instance == null) { // double-check
                    instance = new CityStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ArrayList<City> getCities() {
        // No sort order is given, so cities come back in whatever order the provider returns; a
        // null cursor yields an empty list.
        Cursor query = context.getContentResolver().query(cityUri, new String[]{"city_id", "city_name"}, null, null, null);
        ArrayList<City> cities = new ArrayList<>();
        if (query != null) {
            while (query.moveToNext()) {
                City city = new City(query.getString(0), query.getString(1));
                cities.add(city);
            }
            query.close();
        }
        return cities;
    }

    public void addCity(City city) {
        if (city != null) {
            ContentValues values = new ContentValues();
            values.put("city_id", city.getCityId());
            values.put("city_name", city.getCityName());
            // Adding a city also makes it the main city and records that a city has been chosen; a
            // null city changes nothing.
            context.getContentResolver().insert(cityUri, values);
            PrefsClient.putString(context, "main_city_id", city.getCityId());
            PrefsClient.putBoolean(context, "area_selected", true);
        }
    }

    public City getMainCity() {
        ArrayList<City> cities = getCities();
        // Returns null when the stored main id matches no listed city, for example after that city
        // was removed, since removeCity leaves main_city_id as it is.
        String mainCityId = PrefsClient.getString(context, "main_city_id", "");
        for (int i = 0; i < cities.size(); i++) {
            if (mainCityId.equals(cities.get(i).getCityId())) {
                return cities.get(i);
            }
        }
        return null;
    }

    public void removeCity(String cityId) {
        if (!TextUtils.isEmpty(cityId)) {
            // Deletes both the city row and its time row, so a re-added city starts with no
            // recorded times and getRefreshTime returns 0 for it.
            context.getContentResolver().delete(cityUri, "city_id = ?", new String[]{cityId});
            context.getContentResolver().delete(timeUri, "city_id = ?", new String[]{cityId});
            // Re-reads the whole list only to test whether it is empty.
            if (getCities().size() == 0) {
                PrefsClient.putBoolean(context, "area_selected", false);
            }
        }
    }

    public void updateRefreshTime(String cityId) {
        boolean exists;
        // Used only to test whether a time row exists for this city; the column value itself is
        // ignored.
        Cursor query = context.getContentResolver().query(timeUri, new String[]{"refresh_time"}, "city_id = ?", new String[]{cityId}, null);
        if (query != null) {
            exists = false;
            while (query.moveToNext()) {
                exists = true;
            }
            query.close();
        } else {
            exists = false;
        }
        ContentValues values = new ContentValues();
        values.put("city_id", cityId);
        values.put("refresh_time", System.currentTimeMillis());
        // Updates when a row exists and inserts otherwise. The update writes only city_id and
        // refresh_time, so an existing update_time is kept.
        if (exists) {
            context.getContentResolver().update(timeUri, values, "city_id = ?", new String[]{cityId});
        } else {
            context.getContentResolver().insert(timeUri, values);
        }
    }

    public long getRefreshTime(String cityId) {
        Cursor query = context.getContentResolver().query(timeUri, new String[]{"refresh_time"}, "city_id = ?", new String[]{cityId}, null);
        long time = 0;
        if (query != null) {
            while (query.moveToNext()) {
                // The loop keeps the last matching row; with no match, time stays 0.
                time = query.getLong(0);
            }
            query.close();
        }
        return time;
    }

    public String getCityName(String cityId) {
        String cityName = null;
        Cursor query = context.getContentResolver().query(cityUri, new String[]{"city_name"}, "city_id = ?", new String[]{cityId}, null);
        if (query != null) {
            while (query.moveToNext()) {
                // Stays null when no row matches the id or the cursor is null.
                cityName = query.getString(0);
            }
            query.close();
        }
        return cityName;
    }

    // True once an hour has passed since the last refresh
    public boolean needsRefresh(String cityId) {
        // A city never refreshed reads 0, so it always counts as due.
        return System.currentTimeMillis() - getRefreshTime(cityId) >= DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * Follows the same pattern as updateRefreshTime for update_time; on update only city_id and
     * update_time are written, so refresh_time is kept.
     */
    public void updateUpdateTime(String cityId) {
        boolean exists;
        Cursor query = context.getContentResolver().query(timeUri, new String[]{"update_time"}, "city_id = ?", new String[]{cityId}, null);
        if (query != null) {
            exists = false;
            while (query.moveToNext()) {
                exists = true;
            }
            query.close();
        } else {
            exists = false;
        }
        ContentValues values = new ContentValues();
        values.put("city_id", cityId);
        values.put("update_time", System.currentTimeMillis());
        if (exists) {
            context.getContentResolver().update(timeUri, values, "city_id = ?", new String[]{cityId});
        } else {
            context.getContentResolver().insert(timeUri, values);
        }
    }

    /**
     * Returns 0 when no time row exists for the city.
     */
    public long getUpdateTime(String cityId) {
        Cursor query = context.getContentResolver().query(timeUri, new String[]{"update_time"}, "city_id = ?", new String[]{cityId}, null);
        long time = 0;
        if (query != null) {
            while (query.moveToNext()) {
                time = query.getLong(0);
            }
            query.close();
        }
        return time;
    }
}
