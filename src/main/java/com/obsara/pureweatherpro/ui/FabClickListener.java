package com.obsara.pureweatherpro.ui;

import android.view.View;

/**
 * Forwards floating button clicks to onFabClick.
 */
class FabClickListener extends butterknife.a.a_2 {

    FabClickListener(CityManageActivityBinding binder, CityManageActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    final CityManageActivityBinding binder;
    final CityManageActivity activity;

    @Override
    public void a(View p0) {
        activity.onFabClick();
    }
}
