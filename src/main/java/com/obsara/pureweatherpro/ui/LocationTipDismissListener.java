/*
 * Dialog button handler for the location management tip; it records that the tip has been shown
 * and then dismisses the dialog.
 */
package com.obsara.pureweatherpro.ui;

import android.content.DialogInterface;

import com.obsara.pureweatherpro.provider.PrefsClient;

class LocationTipDismissListener implements DialogInterface.OnClickListener {

    LocationTipDismissListener(CityManageActivity activity) {
        this.activity = activity;
    }

    final CityManageActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PrefsClient.putBoolean(activity, "location_manage_tips_showed", true);
        dialogInterface.dismiss();
    }
}
