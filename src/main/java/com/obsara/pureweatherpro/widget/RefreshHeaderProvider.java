/*
 * Contract between a pull-to-refresh view and the code that supplies its header: build the header,
 * update it for each state, and handle the pull distance.
 */
package com.obsara.pureweatherpro.widget;

import android.view.View;

/**
 * Supplies the header of a {@link RefreshableView} and hears about its state changes.
 */
public interface RefreshHeaderProvider {
    View createHeaderView();

    void onRefreshStateChanged(View headerView, int refreshState);

    /**
     * Called while the user pulls; true means the provider took care of the header itself.
     */
    boolean resetRefreshHeights(int pullY);
}
