/*
 * Reacts to the background image dialog. One choice opens a gallery picker that returns a result,
 * and the other resets the home background. Both choices dismiss the dialog afterwards.
 */
package com.obsara.pureweatherpro.ui;

import android.content.Intent;
import android.provider.MediaStore;

import com.obsara.pureweatherpro.widget.ActionDialog;
import com.obsara.pureweatherpro.widget.ImageDialogListener;

class ImagePickerDialogListener implements ImageDialogListener {


    ImagePickerDialogListener(SettingsActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final SettingsActivity activity;
    final ActionDialog dialog;

    @Override
    public void onPickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 27 is passed as the request code, so the picked image comes back to the activity's
        // result callback tagged with that value.
        activity.startActivityForResult(intent, 27);
        dialog.dismiss();
    }

    @Override
    public void onDefaultClicked() {
        activity.clearHomeBg();
        dialog.dismiss();
    }
}
