package com.obsara.pureweatherpro.api;

import com.obsara.pureweatherpro.entity.Weather;

class ParseWeatherTypeToken extends com.b.b.c.a_2<Weather>
{
    final WeatherParseTask task;

    ParseWeatherTypeToken(WeatherParseTask task)
    {
        this.task = task;
    }
}
