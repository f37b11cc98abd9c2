package com.obsara.pureweatherpro.ui;

import android.support.v4.app.Fragment;

import com.obsara.pureweatherpro.ui.fragment.WeatherDetailsFragment;

class WeatherPagerAdapter extends android.support.v4.app.ay {
    final HomeActivity activity;

    public WeatherPagerAdapter(HomeActivity homeActivity, android.support.v4.app.al fragmentManager) {
        super(fragmentManager);
        activity = homeActivity;
    }

    @Override
    public int a(Object object) {
        // Every page object must be a WeatherDetailsFragment; any other type throws
        // ClassCastException here.
        WeatherDetailsFragment fragment = (WeatherDetailsFragment) object;
        String cityId = fragment.city.getCityId();

        // The answer depends only on whether the city id is still in cityManager, not on position.
        return activity.cityManager.getCityIds().contains(cityId) ? -1 : -2;
    }

    @Override
    public Fragment a(int position) {
        // position must be below weatherFragments.size(), which b() reports.
        return (Fragment) activity.weatherFragments.get(position);
    }

    @Override
    public int b() {
        return activity.weatherFragments.size();
    }
}
