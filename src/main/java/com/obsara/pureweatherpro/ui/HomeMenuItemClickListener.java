/*
 * Dispatches toolbar menu clicks to the home activity: settings opens its screen, share and
 * preview call activity methods, and exit finishes the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obsara.pureweatherpro.R;

class HomeMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
  HomeMenuItemClickListener(HomeActivity homeActivity) {
    activity = homeActivity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_settings:
        SettingsActivity.start(activity);
        break;
      case R.id.menu_share:
        activity.shareWeather();
        break;
      case R.id.menu_weather_preview:
        activity.showPreviewDialog();
        break;
      case R.id.menu_exit:
        activity.finish();
        break;
      default:
        break;
    }
    // Every item, handled or not, reports false; unknown ids fall through to default and do
    // nothing.
    return false;
  }

  final HomeActivity activity;
}
