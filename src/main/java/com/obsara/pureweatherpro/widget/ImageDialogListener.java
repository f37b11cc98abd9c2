/*
 * Receives which of the image dialog's two buttons was tapped.
 */
package com.obsara.pureweatherpro.widget;

/**
 * The two buttons of an {@link ActionDialog}: positive picks an image, negative restores the default.
 */
public interface ImageDialogListener {
    void onPickImageFromGallery();

    void onDefaultClicked();
}
