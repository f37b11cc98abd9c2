/*
 * Runnable that asks the InputMethodManager to show the soft keyboard for the activity's input
 * field; mInputEditText must already be bound when it runs.
 */
package com.obsara.pureweatherpro.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {
    final SearchCityActivity activity;

    ShowSoftInputRunnable(SearchCityActivity searchCityActivity) {
        activity = searchCityActivity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.mInputEditText, 0);
    }
}
