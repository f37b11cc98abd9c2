/*
 * Hands ButterKnife binding of a WeatherDetailsFragment to WeatherDetailsFragmentBinder, which
 * gets the target, finder and source and is returned as the Unbinder.
 */
package com.obsara.pureweatherpro.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class WeatherDetailsFragment$$ViewBinder<T extends WeatherDetailsFragment> implements ViewBinder<T> {
    public WeatherDetailsFragment$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new WeatherDetailsFragmentBinder<>(target, finder, source);
    }
}
