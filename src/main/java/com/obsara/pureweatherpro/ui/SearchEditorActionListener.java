/*
 * Starts a city search when the input field reports an Enter key press. Only a non-null event with
 * KEYCODE_ENTER and ACTION_DOWN calls searchCity and returns true. Key-up events and other actions
 * return false.
 */
package com.obsara.pureweatherpro.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obsara.pureweatherpro.helper.LogUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchCityActivity activity;

    SearchEditorActionListener(SearchCityActivity searchCityActivity) {
        activity = searchCityActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        LogUtils.debug("event:" + event);
        // soft keyboard actions may deliver no key event
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.searchCity();
            handled = true;
        }
        return handled;
    }
}
