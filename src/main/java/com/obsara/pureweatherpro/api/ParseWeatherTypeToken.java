package com.obsara.pureweatherpro.api;

import com.obsara.pureweatherpro.entity.Weather;

class ParseWeatherTypeToken extends com.google.gson.reflect.TypeToken<Weather>
{
}
