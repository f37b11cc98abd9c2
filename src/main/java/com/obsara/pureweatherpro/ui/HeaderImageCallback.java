/*
 * Handles the two choices of the navigation header image dialog, picking a picture from the
 * gallery or going back to the bundled default image, and closes the dialog after either.
 */
package com.obsara.pureweatherpro.ui;

import android.content.Intent;
import android.provider.MediaStore;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.helper.BackgroundImageFiles;
import com.obsara.pureweatherpro.widget.ImageDialogListener;

import java.io.File;

class HeaderImageCallback implements ImageDialogListener {
  HeaderImageCallback(HomeActivity homeActivity, com.obsara.pureweatherpro.widget.ActionDialog actionDialog) {
    activity = homeActivity;
    dialog = actionDialog;
  }

  @Override
  public void onPickImageFromGallery() {
    Intent pickImage = new Intent(Intent.ACTION_PICK, null);
    pickImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    // The gallery result returns to the activity with request code 27, which its result handling
    // must match.
    activity.startActivityForResult(pickImage, 27);
    dialog.dismiss();
  }

  @Override
  public void onDefaultClicked() {
    File file = BackgroundImageFiles.getDrawerHeaderFile();
    // With no saved header file there is nothing to reset, so the image is left unchanged.
    if (file != null) {
      file.delete();
      activity.navHeaderImage.setImageResource(R.drawable.img_nav_header);
    }
    dialog.dismiss();
  }

  final HomeActivity activity;
  final com.obsara.pureweatherpro.widget.ActionDialog dialog;
}
