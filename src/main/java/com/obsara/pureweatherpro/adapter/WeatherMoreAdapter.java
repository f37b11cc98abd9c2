/*
 * Shows four rows of later daily forecasts. Each row has the date and weekday, the temperature
 * range, the chance of precipitation, the wind speed as text and a wind speed graphic. The
 * background color is computed once in the constructor from the current condition code. Because
 * every row shares it, it is applied only when a row is first inflated. Rows read daily_forecast
 * starting at index 6.
 */
package com.obsara.pureweatherpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.CalendarUtils;
import com.obsara.pureweatherpro.helper.WeatherUtils;
import com.obsara.pureweatherpro.widget.WindSpeedView;

import java.util.List;

public class WeatherMoreAdapter extends BaseAdapter {
    Context context;
    List<Weather.DailyForecast> forecasts;
    LayoutInflater inflater;
    int backgroundColor;

    public WeatherMoreAdapter(Context context, Weather weather) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Only the color resource of the effect built for the current condition code is used; the
        // effect object is not kept.
        backgroundColor = context.getResources().getColor(WeatherUtils.createEffect(context, weather.now.cond.code, 0, 0).getColorResId());
        forecasts = weather.daily_forecast;
    }

    @Override
    public int getCount() {
        // Fixed at four rows. With the offset of 6 in getView, these read daily_forecast indices 6
        // to 9, so the list needs at least ten entries or get throws.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WeatherMoreViewHolder weatherMoreViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_weather_more, viewGroup, false);
            weatherMoreViewHolder = new WeatherMoreViewHolder(this);
            weatherMoreViewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
            weatherMoreViewHolder.rootLayout.setBackgroundColor(backgroundColor);
            weatherMoreViewHolder.dateView = (TextView) view.findViewById(R.id.tv_date);
            weatherMoreViewHolder.tempView = (TextView) view.findViewById(R.id.tv_temp);
            weatherMoreViewHolder.precipitationView = (TextView) view.findViewById(R.id.tv_precipitation);
            weatherMoreViewHolder.windView = (TextView) view.findViewById(R.id.tv_wind_speed);
            weatherMoreViewHolder.windSpeedView = (WindSpeedView) view.findViewById(R.id.view_wind_speed);
            // A starting speed for a new row; the bind below always overwrites it.
            weatherMoreViewHolder.windSpeedView.setWindSpeed(150);
            view.setTag(weatherMoreViewHolder);
        } else {
            weatherMoreViewHolder = (WeatherMoreViewHolder) view.getTag();
        }

        // Rows show the forecast days that follow the first six
        Weather.DailyForecast forecast = forecasts.get(i + 6);
        // For a date in yyyy-MM-dd form, characters 5 to 10 keep MM-dd and show it as MM/dd,
        // followed by three spaces and the weekday name.
        weatherMoreViewHolder.dateView.setText(forecast.date.substring(5, 10).replace("-", "/") + "   " + CalendarUtils.getWeekdayName(this.context, forecast.date));
        weatherMoreViewHolder.tempView.setText(forecast.tmp.min + "° - " + forecast.tmp.max + "°");
        weatherMoreViewHolder.precipitationView.setText(forecast.pop + " %");
        weatherMoreViewHolder.windView.setText(forecast.wind.spd + " km/h");
        // wind.spd is a string. If it does not parse as an int, for example a decimal like 12.5,
        // the graphic falls back to speed 10 while the text still shows the raw value.
        try {
            weatherMoreViewHolder.windSpeedView.setWindSpeed(Integer.parseInt(forecast.wind.spd));
        } catch (Exception e) {
            weatherMoreViewHolder.windSpeedView.setWindSpeed(10);
        }

        return view;
    }
}
