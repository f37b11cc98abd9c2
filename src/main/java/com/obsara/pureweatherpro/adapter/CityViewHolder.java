/*
 * Holds the city name, country and temperature text views of one city row, looked up once when the
 * row view is created, together with the owning adapter.
 */
package com.obsara.pureweatherpro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;

class CityViewHolder extends RecyclerView.ViewHolder {
    final CityManageAdapter adapter;
    TextView cityNameView;
    TextView countryView;
    TextView tempView;

    /**
     * Called from onCreateViewHolder with the newly inflated row view.
     */
    public CityViewHolder(CityManageAdapter cityManageAdapter, View view) {
        super(view);
        this.adapter = cityManageAdapter;
        cityNameView = (TextView) view.findViewById(R.id.tv_city);
        countryView = (TextView) view.findViewById(R.id.tv_country);
        tempView = (TextView) view.findViewById(R.id.tv_temp);
    }
}
