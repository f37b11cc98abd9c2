/*
 * Dismisses the dialog on any button press, whatever value which holds. It keeps the
 * SettingsActivity passed at construction.
 */
package com.obsara.pureweatherpro.ui;

import android.content.DialogInterface;

 class CloseDialogListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;
	CloseDialogListener(SettingsActivity activity){
		 this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}

}
