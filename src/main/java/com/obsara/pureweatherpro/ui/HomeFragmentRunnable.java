/*
 * Passes the given weather details fragment to the home activity's applyFragmentWeather when run,
 * holding both references until then.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.ui.fragment.WeatherDetailsFragment;

class HomeFragmentRunnable implements Runnable {
  HomeFragmentRunnable(HomeActivity homeActivity, WeatherDetailsFragment detailsFragment) {
    activity = homeActivity;
    fragment = detailsFragment;
  }

  @Override
  public void run() {
    activity.applyFragmentWeather(fragment);
  }

  final WeatherDetailsFragment fragment;
  final HomeActivity activity;
}
