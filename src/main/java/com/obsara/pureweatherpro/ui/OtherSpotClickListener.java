package com.obsara.pureweatherpro.ui;

import android.view.View;

/**
 * Forwards clicks on the other hot-spot row.
 */
class OtherSpotClickListener extends butterknife.a.a_2 {

    OtherSpotClickListener(WidgetClickEventActivityBinding binder, WidgetClickEventActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    final WidgetClickEventActivityBinding binder;
    final WidgetClickEventActivity activity;


    @Override
    public void a(View p0) {
        activity.onOtherSpotItemClick();
    }
}
