/*
 * Callback that receives the colour chosen with OK or with the default button.
 */
package com.obsara.pureweatherpro.widget;

/**
 * Receives the ARGB colour confirmed in an {@link HSVColorPickerDialog}; never null.
 */
public interface ColorSelectListener {
    void onColorSelected(Integer color);
}
