package com.obsara.pureweatherpro.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the four permissions the drawer header image needs, then closes the dialog.
 */
class PermissionDialogPositiveListener implements DialogInterface.OnClickListener {
  PermissionDialogPositiveListener(final PermissionRequestClickListener permissionRequestClickListener) {
    this.owner = permissionRequestClickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ActivityCompat.requestPermissions(owner.activity, new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    dialog.dismiss();
  }

  final PermissionRequestClickListener owner;
}
