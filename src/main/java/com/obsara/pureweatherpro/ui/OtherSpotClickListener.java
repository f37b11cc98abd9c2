/*
 * Debounced click handler for the other hot spot item, created by WidgetClickEventActivityBinding;
 * each accepted click calls onOtherSpotItemClick on the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class OtherSpotClickListener extends butterknife.internal.DebouncingOnClickListener {

    OtherSpotClickListener(WidgetClickEventActivityBinding binder, WidgetClickEventActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    final WidgetClickEventActivityBinding binder;
    final WidgetClickEventActivity activity;


    @Override
    public void doClick(View view) {
        activity.onOtherSpotItemClick();
    }
}
