package com.obsara.pureweatherpro.api;

import com.obsara.pureweatherpro.entity.Weather;

final class WeatherTypeToken extends com.b.b.c.a_2<Weather>
{
}
