/*
 * Caches the views of one extra forecast row so recycled rows skip the lookups: the background
 * layout, four text views and the wind speed graphic.
 */
package com.obsara.pureweatherpro.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsara.pureweatherpro.widget.WindSpeedView;

public final class WeatherMoreViewHolder {
    final WeatherMoreAdapter adapter;
    LinearLayout rootLayout;
    TextView dateView;
    TextView precipitationView;
    TextView tempView;
    TextView windView;
    WindSpeedView windSpeedView;

    public WeatherMoreViewHolder(WeatherMoreAdapter weatherMoreAdapter) {
        this.adapter = weatherMoreAdapter;
    }
}
