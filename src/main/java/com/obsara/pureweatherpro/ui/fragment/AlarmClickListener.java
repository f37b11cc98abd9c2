/*
 * Routes a debounced tap on the alarm text view to the fragment's onAlarmTextViewClick; the base
 * class drops rapid repeat taps before doClick runs.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlarmClickListener extends DebouncingOnClickListener {
  final WeatherDetailsFragmentBinder binding;

  final WeatherDetailsFragment fragment;

  AlarmClickListener(WeatherDetailsFragmentBinder binding, WeatherDetailsFragment fragment) {
    this.binding=binding;
    this.fragment=fragment;
  }
  @Override
  public void doClick(View view) {
    this.fragment.onAlarmTextViewClick();
  }
}
