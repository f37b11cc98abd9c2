/*
 * Handles the negative button of the permission explanation dialog by only dismissing it, so
 * nothing is requested and nothing else happens.
 */
package com.obsara.pureweatherpro.ui;

import android.content.DialogInterface;

class PermissionDialogDismissListener implements DialogInterface.OnClickListener {
  PermissionDialogDismissListener(final PermissionRequestClickListener permissionRequestClickListener) {
    this.owner = permissionRequestClickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  final PermissionRequestClickListener owner;
}
