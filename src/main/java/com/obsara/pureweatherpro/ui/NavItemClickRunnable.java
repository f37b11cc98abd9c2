/*
 * Runnable that carries one navigation item id and acts on it when run. Three ids open the city
 * management, settings or about screens. The skin id shows a SkinPickerFragment dialog under the
 * tag skin_picker. Any other id does nothing.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.R;

class NavItemClickRunnable implements Runnable {
    final HomeActivity activity;
    final int navItemId;

    NavItemClickRunnable(HomeActivity homeActivity, int itemId) {
        activity = homeActivity;
        navItemId = itemId;
    }

    @Override
    public void run() {
        switch (navItemId) {
            case R.id.nav_city_manage:
                CityManageActivity.start(activity);
                break;
            case R.id.nav_skin:
                SkinPickerFragment skinPickerDialog = new SkinPickerFragment();
                skinPickerDialog.show(activity.getSupportFragmentManager(), "skin_picker");
                break;
            case R.id.nav_settings:
                SettingsActivity.start(activity);
                break;
            case R.id.nav_about:
                AboutInfoActivity.start(activity);
                break;
            default:
                break;
        }
    }
}
