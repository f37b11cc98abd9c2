/*
 * Dialog button handler that dismisses the dialog whose button was pressed, whatever button index
 * is passed.
 */
package com.obsara.pureweatherpro.ui;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

    DismissOnClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    final SettingsActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
