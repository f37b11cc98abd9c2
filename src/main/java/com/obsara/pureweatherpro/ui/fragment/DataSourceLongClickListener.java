/*
 * Forwards a long press on the data source text to the fragment and returns its boolean; true
 * consumes the press, so no ordinary click follows.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.view.View;

class DataSourceLongClickListener implements View.OnLongClickListener {
  final WeatherDetailsFragmentBinder binding;

  final WeatherDetailsFragment fragment;

  DataSourceLongClickListener(WeatherDetailsFragmentBinder binding, WeatherDetailsFragment fragment) {
    this.binding=binding;
    this.fragment=fragment;
  }
  @Override
  public boolean onLongClick(View view) {
    return this.fragment.onDataSourceTextViewClick();
  }
}
