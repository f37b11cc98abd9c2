/*
 * Binds each city to a RecyclerView row. Country and temperature come from the weather cache, or
 * an empty country and N/A when nothing is cached. Each bind installs a CityItemClickListener that
 * reads selectListener from this adapter when clicked, so a listener set later still takes effect
 * without rebinding. The adapter keeps the list it is given, and removeCity edits that same list.
 */
package com.obsara.pureweatherpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.entity.Weather;

import java.util.ArrayList;

/**
 * Lists the added cities with the cached temperature for each. Tapping a row passes that city's
 * position to the select listener.
 */
public class CityManageAdapter extends RecyclerView.Adapter<CityViewHolder> {
    /**
     * Package-visible so CityItemClickListener reads it at click time rather than when the row was
     * bound.
     */
    OnCityDeleteListener selectListener;
    private ArrayList<City> cities;
    private LayoutInflater inflater;
    private WeatherCache weatherStore;

    public CityManageAdapter(Context context, ArrayList<City> cities) {
        inflater = LayoutInflater.from(context);
        this.cities = cities;
        weatherStore = WeatherCache.getInstance(context);
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_city_manage, viewGroup, false);
        return new CityViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(CityViewHolder cityViewHolder, int i) {
        // Looked up by city id on every bind; a null result means no weather is cached for that
        // city yet.
        Weather weather = weatherStore.getWeather(cities.get(i).getCityId());
        cityViewHolder.cityNameView.setText(cities.get(i).getCityName());
        if (weather != null) {
            cityViewHolder.countryView.setText(weather.basic.cnty);
            // For a tmp of "21" this shows 21° followed by whatever symbol getTempUnitSymbol
            // returns.
            cityViewHolder.tempView.setText(weather.now.tmp + "°" + weatherStore.getTempUnitSymbol());
        } else {
            cityViewHolder.countryView.setText("");
            cityViewHolder.tempView.setText("N/A");
        }

        // A new listener is made on each bind. It asks the holder for its adapter position at
        // click time, so the index stays correct after rows above it are removed.
        cityViewHolder.itemView.setOnClickListener(new CityItemClickListener(this, cityViewHolder));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void setCities(ArrayList<City> list) {
        // Swaps the list without any notify call, so rows already shown keep their old content
        // until the RecyclerView is told to refresh.
        this.cities = list;
    }

    public void setSelectListener(OnCityDeleteListener selectListener) {
        this.selectListener = selectListener;
    }

    public void removeCity(int i) {
        // The list entry is removed before notifyItemRemoved(i) is called with the same index. i must be in range,
        // or remove throws.
        cities.remove(i);
        notifyItemRemoved(i);
    }
}
