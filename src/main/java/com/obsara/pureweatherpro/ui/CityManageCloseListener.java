/*
 * When a city is picked in the management list, sets its position as the main city in the shared
 * CityManager and closes the screen.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.adapter.OnCityDeleteListener;
import com.obsara.pureweatherpro.manager.CityManager;

class CityManageCloseListener implements OnCityDeleteListener {

    CityManageCloseListener(CityManageActivity activity) {
        this.activity = activity;
    }

    final CityManageActivity activity;

    @Override
    public void onCitySelected(int position) {
        CityManager.getInstance(activity).setMainPosition(position);
        activity.finish();
    }
}
