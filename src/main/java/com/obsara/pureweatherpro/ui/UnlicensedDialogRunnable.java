/*
 * When run, shows an unlicensed dialog on HomeActivity. retryAvailable picks both the body text
 * and the positive button, retry or buy. The negative button quits through UnlicensedQuitListener.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.PermissionDialog;

class UnlicensedDialogRunnable implements Runnable {
    final HomeActivity activity;
    final boolean retryAvailable;

    UnlicensedDialogRunnable(HomeActivity homeActivity, boolean b) {
        activity = homeActivity;
        retryAvailable = b;
    }

    @Override
    public void run() {
        PermissionDialog permissionDialog = new PermissionDialog(activity, R.string.unlicensed_dialog_title, retryAvailable ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body);
        android.support.v7.app.AlertDialog.Builder alertDialog = permissionDialog.getBuilder();
        alertDialog.setPositiveButton(retryAvailable ? R.string.retry_button : R.string.buy_button, new UnlicensedRetryListener(this));
        alertDialog.setNegativeButton(R.string.quit_button, new UnlicensedQuitListener(this));
        // Not cancelable, so back or an outside tap cannot close it; only its two buttons can.
        alertDialog.setCancelable(false);
        permissionDialog.show();
    }
}
