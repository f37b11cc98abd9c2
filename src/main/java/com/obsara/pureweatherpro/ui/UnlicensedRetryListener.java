/*
 * Handles the first button of the licence prompt by reading the owning runnable's retryAvailable
 * flag: true reruns the activity's licence check, and false sends the user to the app's store
 * listing.
 */
package com.obsara.pureweatherpro.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The first button of the licence prompt: checks again when a retry is offered, otherwise opens
 * the store page of the app.
 */
class UnlicensedRetryListener implements DialogInterface.OnClickListener {
    final UnlicensedDialogRunnable owner;

    UnlicensedRetryListener(UnlicensedDialogRunnable unlicensedDialogRunnable) {
        owner = unlicensedDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.retryAvailable) {
            owner.activity.doLicenseCheck();
        } else {
            // The market scheme with this app's own package name opens its listing in the
            // installed store app.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + owner.activity.getPackageName()));
            owner.activity.startActivity(marketIntent);
        }
    }
}
