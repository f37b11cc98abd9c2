/*
 * Starts a refresh from code: it puts the refreshable view into the refreshing state and spins the
 * loading view, which must already exist from createHeaderView.
 */
package com.obsara.pureweatherpro.ui.fragment;

import com.obsara.pureweatherpro.widget.RefreshableView;

class RefreshTask implements Runnable {
    final WeatherDetailsFragment fragment;
    RefreshTask(WeatherDetailsFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void run() {
        fragment.mRefreshableView.startRefresh();
        // 36: 刷新中状态
        fragment.mRefreshableView.setRefreshState(RefreshableView.STATE_REFRESHING);
        fragment.refreshLoadingView.setRefreshing(true);
        fragment.refreshLoadingView.invalidate();
    }
}
