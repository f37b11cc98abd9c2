/*
 * Puts the background image dialog behind runtime permissions: it opens the dialog directly when
 * access is already settled, and otherwise shows a non-cancelable explanation dialog whose
 * positive button goes to PermissionGrantClickListener and whose negative button only dismisses.
 */
package com.obsara.pureweatherpro.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.PermissionDialog;

class PermissionRequestClickListener implements View.OnClickListener {
  PermissionRequestClickListener(final HomeActivity homeActivity) {
    this.activity = homeActivity;
  }

  @Override
  public void onClick(View view) {
    // Below Android 6.0 permissions are granted at install time, so the dialog opens directly;
    // from 6.0 on, storage read and write, phone state and coarse location must all be granted,
    // and the && chain stops at the first one that is missing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
      this.activity.showBackgroundDialog();
    else
      if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
              && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
              && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
              && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        this.activity.showBackgroundDialog();
      else {
        PermissionDialog dialog = new PermissionDialog(this.activity,
                R.string.activity_settings_item_permission_description,
                R.string.dialog_content_permission_description_m_plus);
        android.support.v7.app.AlertDialog.Builder builder = dialog.getBuilder();
        builder.setPositiveButton(R.string.dialog_positive_btn_text_permission_description_m_plus,
                new PermissionGrantClickListener(this.activity));
        builder.setNegativeButton(R.string.dialog_negative_btn_text_permission_description_m_plus,
                new PermissionDialogDismissListener(this));
        // Not cancelable, so back presses and outside touches cannot close it and the user must
        // pick one of the two buttons.
        builder.setCancelable(false);
        dialog.show();
      }
  }

  final HomeActivity activity;
}
