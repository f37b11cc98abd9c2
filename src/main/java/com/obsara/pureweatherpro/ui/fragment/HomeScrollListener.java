/*
 * Draws the air quality and sun views lazily as they scroll into sight, comparing the viewport
 * bottom (scroll view height plus scrollY) with each view's position in the content. Two flags
 * make each update fire once per entry, and they reset only after the view's top scrolls back out
 * below the viewport.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.view.View;

import com.obsara.pureweatherpro.widget.ScrollChangedListener;

class HomeScrollListener implements ScrollChangedListener {
    final WeatherDetailsFragment fragment;
    private boolean aqiShown;
    private boolean sunShown;
    HomeScrollListener(WeatherDetailsFragment fragment) {
        this.fragment=fragment;
        aqiShown=false;
        sunShown=false;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 当空气质量图显示4分之3时，更新空气质量图
        if (fragment.mHomeSlideView.getHeight() + scrollY >= fragment.mAqiAreaView.getY() + fragment.mAqiAreaView.getHeight()*3/4
                && !aqiShown) {
            fragment.updateAqi();
            aqiShown = true;
        } else if (fragment.mHomeSlideView.getHeight() + scrollY < fragment.mAqiAreaView.getY())
            aqiShown = false;

        // 当太阳图显示一半时，显示并更新太阳图
        if (fragment.mHomeSlideView.getHeight() + scrollY >= fragment.mSunView.getY() + fragment.mSunView.getHeight()/2
                && !sunShown) {
            fragment.mSunView.setVisibility(View.VISIBLE);
            fragment.updateSunView();
            sunShown = true;
        } else if (fragment.mHomeSlideView.getHeight() + scrollY < fragment.mSunView.getY()) {
            fragment.mSunView.setVisibility(View.INVISIBLE);
            sunShown = false;
        }
    }
}
