/*
 * Debounced click handler for the time hot spot item, created by WidgetClickEventActivityBinding;
 * each accepted click calls onTimeSpotItemClick on the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class TimeSpotClickListener extends butterknife.internal.DebouncingOnClickListener {

    TimeSpotClickListener(WidgetClickEventActivityBinding binder, WidgetClickEventActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    final WidgetClickEventActivityBinding binder;
    final WidgetClickEventActivity activity;


    @Override
    public void doClick(View view) {
        activity.onTimeSpotItemClick();
    }
}
