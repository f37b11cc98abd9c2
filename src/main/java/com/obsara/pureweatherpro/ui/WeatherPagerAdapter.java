package com.obsara.pureweatherpro.ui;

import android.support.v4.app.Fragment;

import com.obsara.pureweatherpro.ui.fragment.WeatherDetailsFragment;

class WeatherPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final HomeActivity activity;

    public WeatherPagerAdapter(HomeActivity homeActivity, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = homeActivity;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page object must be a WeatherDetailsFragment; any other type throws
        // ClassCastException here.
        WeatherDetailsFragment fragment = (WeatherDetailsFragment) object;
        String cityId = fragment.city.getCityId();

        // A page stays only while its city keeps its place in cityManager; any other page is rebuilt.
        return activity.cityManager.getUnchangedCityIds().contains(cityId) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below weatherFragments.size(), which getCount() reports.
        return activity.weatherFragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.weatherFragments.size();
    }
}
