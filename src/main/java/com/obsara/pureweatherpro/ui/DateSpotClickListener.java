/*
 * Debounced click handler for the date hot spot item, created by WidgetClickEventActivityBinding;
 * each accepted click calls onDateSpotItemClick on the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class DateSpotClickListener extends butterknife.internal.DebouncingOnClickListener {

    DateSpotClickListener(WidgetClickEventActivityBinding binder, WidgetClickEventActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    final WidgetClickEventActivityBinding binder;
    final WidgetClickEventActivity activity;


    @Override
    public void doClick(View view) {
        activity.onDateSpotItemClick();
    }
}
