/*
 * Opens the city management screen from the home activity whenever the view it is attached to is
 * clicked.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class CityManageClickListener implements View.OnClickListener {
  CityManageClickListener(HomeActivity homeActivity) {
    activity = homeActivity;
  }

  @Override
  public void onClick(View view) {
    CityManageActivity.start(activity);
  }

  final HomeActivity activity;
}
