/*
 * Quit button handler for the unlicensed dialog: it dismisses the dialog, then finishes the
 * HomeActivity reached through the owning runnable.
 */
package com.obsara.pureweatherpro.ui;

import android.content.DialogInterface;

class UnlicensedQuitListener implements DialogInterface.OnClickListener {
    final UnlicensedDialogRunnable owner;

    UnlicensedQuitListener(UnlicensedDialogRunnable unlicensedDialogRunnable) {
        owner = unlicensedDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
