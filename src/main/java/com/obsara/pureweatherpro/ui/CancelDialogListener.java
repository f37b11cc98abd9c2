/*
 * Dialog button handler that dismisses the dialog for any button index passed as which. It holds
 * the SettingsActivity it was built with.
 */
package com.obsara.pureweatherpro.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;
	CancelDialogListener(SettingsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}

}
