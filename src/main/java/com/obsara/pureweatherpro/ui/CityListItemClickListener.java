package com.obsara.pureweatherpro.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Position indexes the codes directly, so the array must be in the same order as the list shown in
 * the dialog.
 */
class CityListItemClickListener implements AdapterView.OnItemClickListener {
  CityListItemClickListener(HomeActivity homeActivity, String[] codes, android.support.v7.app.AlertDialog alertDialog) {
    activity = homeActivity;
    this.codes = codes;
    dialog = alertDialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The background is applied before currentWeatherCode changes, so applyWeatherBackground still
    // sees the previous code.
    activity.applyWeatherBackground(codes[position]);
    activity.currentWeatherCode = codes[position];
    dialog.dismiss();
  }

  final android.support.v7.app.AlertDialog dialog;
  final HomeActivity activity;
  final String[] codes;
}
