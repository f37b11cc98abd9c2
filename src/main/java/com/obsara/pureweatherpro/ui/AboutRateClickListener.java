/*
 * Click handler that passes a view click to AboutInfoActivity.onRateItemClick; the debouncing base
 * class drops repeat clicks that arrive before the previous one is handled.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class AboutRateClickListener extends butterknife.internal.DebouncingOnClickListener {

    AboutRateClickListener(AboutInfoUnbinder binder, AboutInfoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    final AboutInfoUnbinder binder;
    final AboutInfoActivity activity;


    @Override
    public void doClick(View view) {
        activity.onRateItemClick();
    }
}
