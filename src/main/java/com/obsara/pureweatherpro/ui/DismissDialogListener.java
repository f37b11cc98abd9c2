/*
 * Dialog button listener whose onClick dismisses the dialog that delivered the click, whichever
 * button was pressed.
 */
package com.obsara.pureweatherpro.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SearchCityActivity activity;

    DismissDialogListener(SearchCityActivity searchCityActivity) {
        activity = searchCityActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
