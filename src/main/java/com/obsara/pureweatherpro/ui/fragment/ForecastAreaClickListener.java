/*
 * Routes a debounced tap on the forecast area to the fragment's onForecastAreaClick; the base
 * class drops rapid repeat taps before doClick runs.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForecastAreaClickListener extends DebouncingOnClickListener {
  final WeatherDetailsFragmentBinder binding;

  final WeatherDetailsFragment fragment;

  ForecastAreaClickListener(WeatherDetailsFragmentBinder binding, WeatherDetailsFragment fragment) {
    this.binding=binding;
    this.fragment=fragment;
  }
  @Override
  public void doClick(View view) {
    this.fragment.onForecastAreaClick();
  }
}
