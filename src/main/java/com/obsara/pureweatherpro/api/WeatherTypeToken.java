/*
 * Gives Gson the Weather type so it can decode JSON objects into Weather.
 */
package com.obsara.pureweatherpro.api;

import com.obsara.pureweatherpro.entity.Weather;

final class WeatherTypeToken extends com.google.gson.reflect.TypeToken<Weather>
{
}
