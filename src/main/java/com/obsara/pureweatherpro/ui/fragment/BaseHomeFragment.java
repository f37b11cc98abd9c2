/*
 * Holds the context, the host activity as HomeActivity and the WeatherCache singleton for
 * home-screen fragments from onAttach on; before attachment all three are null.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.ui.HomeActivity;

public class BaseHomeFragment extends Fragment {
    protected Context context;
    protected HomeActivity homeActivity;
    protected WeatherCache manager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // 初始化Activity的引用
        homeActivity = (HomeActivity) getActivity();
        manager = WeatherCache.getInstance(context);
    }
}
