/*
 * Supplies the pull-to-refresh header for the details fragment and reacts to its states.
 * createHeaderView must run first, since it stores the loading view that the other handlers and
 * RefreshTask drive. Entering the refreshing state starts a weather request, or cancels the
 * refresh when no city is set.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.RefreshHeaderProvider;
import com.obsara.pureweatherpro.widget.RefreshLoadingView;
import com.obsara.pureweatherpro.widget.RefreshableView;

class RefreshHeaderCallback implements RefreshHeaderProvider {
    final WeatherDetailsFragment fragment;

    RefreshHeaderCallback(WeatherDetailsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public View createHeaderView() {
        // 创建下拉刷新View
        View refreshHeaderView = LayoutInflater.from(fragment.context)
                .inflate(R.layout.refresh_header, null);
        // Stored on the fragment so RefreshTask and onRefreshStateChanged can switch its animation
        // on and off.
        fragment.refreshLoadingView = (RefreshLoadingView) refreshHeaderView.findViewById(R.id.refresh_loading_view);
        return refreshHeaderView;
    }

    @Override
    public void onRefreshStateChanged(View view, int refreshState) {
        // Only the refreshing state acts; every other state falls through to the default and is
        // ignored.
        switch (refreshState) {
            // 36: 刷新中状态
            case RefreshableView.STATE_REFRESHING:
                fragment.refreshLoadingView.setRefreshing(true);
                fragment.refreshLoadingView.invalidate();
                // A null or empty city id counts as no city.
                if (!TextUtils.isEmpty(fragment.city.getCityId()))
                    fragment.requestWeather();
                else {
                    /* 当前主页没有城市，下拉刷新取消 */
                    fragment.mRefreshableView.finishRefreshing();
                    fragment.refreshLoadingView.setRefreshing(false);
                    fragment.homeActivity.showSnackbar(fragment.getString(R.string.activity_home_tip_no_city));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重置RefreshableView高度
     */
    @Override
    public boolean resetRefreshHeights(int pullY) {
        // Sets the resting height to 0 and puts the refreshing and arrived heights back to the
        // original refresh height, so each pull starts from the same thresholds.
        fragment.mRefreshableView.setRefreshNormalHeight(0);
        fragment.mRefreshableView.setRefreshingHeight(fragment.mRefreshableView.getOriginRefreshHeight());
        fragment.mRefreshableView.setRefreshArrivedStateHeight(fragment.mRefreshableView.getOriginRefreshHeight());
        return false;
    }
}
