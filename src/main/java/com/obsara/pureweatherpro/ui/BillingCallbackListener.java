/*
 * Receives license check results for HomeActivity and acts only while the activity is not
 * finishing. A denial passes the outcome of its code test to refreshAsync, an application error
 * passes false, and allow takes no action.
 */
package com.obsara.pureweatherpro.ui;

import com.google.android.vending.licensing.LicenseCheckerCallback;

class BillingCallbackListener implements LicenseCheckerCallback {
    final HomeActivity activity;

    BillingCallbackListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void allow(int what) {
        if (activity.isFinishing()) {
        }
    }

    @Override
    public void dontAllow(int what) {
        if (!activity.isFinishing()) {
            // Only what == 291 passes true; applicationError always passes false.
            activity.refreshAsync(what == 291);
        }
    }

    @Override
    public void applicationError(int what) {
        if (!activity.isFinishing()) {
            activity.refreshAsync(false);
        }
    }
}
