/*
 * Routes a debounced tap on the view-more text to the fragment's onViewMoreClick; the base class
 * drops rapid repeat taps before doClick runs.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewMoreClickListener extends DebouncingOnClickListener {
  final WeatherDetailsFragmentBinder binding;

  final WeatherDetailsFragment fragment;

  ViewMoreClickListener(WeatherDetailsFragmentBinder binding, WeatherDetailsFragment fragment) {
    this.binding=binding;
    this.fragment=fragment;
  }
  @Override
  public void doClick(View view) {
    this.fragment.onViewMoreClick();
  }
}
