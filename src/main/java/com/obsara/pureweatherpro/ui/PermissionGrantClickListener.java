/*
 * Dialog button handler that asks for four runtime permissions in one system prompt for the given
 * activity, then dismisses the dialog at once without waiting for the answer.
 */
package com.obsara.pureweatherpro.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the storage, phone state and location permissions the settings screen and the drawer
 * header image check, then closes the dialog. The user taps again once they are granted.
 */
class PermissionGrantClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    PermissionGrantClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request code 1 comes back to the activity's onRequestPermissionsResult, which runs after
        // this dialog has already closed.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        dialog.dismiss();
    }
}
