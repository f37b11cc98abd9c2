/*
 * Stretches the first view to the scroll view's current height so that section fills the visible
 * scroll area; it must run after layout, since height reads zero before.
 */
package com.obsara.pureweatherpro.ui.fragment;

import android.view.ViewGroup;

class HeaderHeightUpdater implements Runnable {
    final WeatherDetailsFragment fragment;
    HeaderHeightUpdater(WeatherDetailsFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void run(){
        ViewGroup.LayoutParams params = fragment.mFirstView.getLayoutParams();
        params.height = fragment.mHomeSlideView.getHeight();
        fragment.mFirstView.setLayoutParams(params);
    }
}
