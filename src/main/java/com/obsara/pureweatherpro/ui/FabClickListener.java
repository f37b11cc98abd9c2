/*
 * Debounced click handler that CityManageActivityBinding attaches to the floating action button;
 * an accepted click is passed on to CityManageActivity.onFabClick.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FabClickListener extends DebouncingOnClickListener {

    FabClickListener(CityManageActivityBinding binder, CityManageActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    final CityManageActivityBinding binder;
    final CityManageActivity activity;

    @Override
    public void doClick(View view) {
        activity.onFabClick();
    }
}
