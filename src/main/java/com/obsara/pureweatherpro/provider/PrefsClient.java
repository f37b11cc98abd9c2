/*
 * Every call goes to the default SharedPreferences file, the one preference screens use by
 * default, so the keys here share one namespace with the settings.
 */
package com.obsara.pureweatherpro.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default shared preferences. The raw weather response of each city
 * is kept there too, under "weather_json_" + city id.
 */
public final class PrefsClient {
    private static final String WEATHER_JSON_PREFIX = "weather_json_";

    private PrefsClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(Context context, String key, int def) {
        // A key stored with a different type makes the getter throw ClassCastException rather than
        // return def.
        return prefs(context).getInt(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after it already sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getWeatherJson(Context context, String cityId, String def) {
        // For city id 42 the key is weather_json_42; def is returned when nothing is stored for
        // that city.
        return getString(context, WEATHER_JSON_PREFIX + cityId, def);
    }

    public static void putWeatherJson(Context context, String cityId, String json) {
        putString(context, WEATHER_JSON_PREFIX + cityId, json);
    }

    public static void removeWeatherJson(Context context, String cityId) {
        // Removes only that city's response and leaves every other key untouched.
        prefs(context).edit().remove(WEATHER_JSON_PREFIX + cityId).apply();
    }
}
