/*
 * Holds the working colour in one field. It starts as initialColor and is rebuilt from all four
 * sliders whenever the user moves one. The constructor splits the initial colour into hue degrees,
 * saturation and value percents and alpha, so the slider maximums in the layout must cover 360,
 * 100, 100 and 255. OK and Default share onClick, while Cancel has no listener and only closes the
 * dialog.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.obsara.pureweatherpro.R;

/**
 * Picks an ARGB colour with hue, saturation, value and alpha sliders over a preview. OK reports the
 * colour shown, "Default" reports defaultColor, Cancel reports nothing.
 */
public class HSVColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {
    private final int defaultColor;
    private final ColorSelectListener listener;
    private final View previewView;
    private final SeekBar hueBar;
    private final SeekBar saturationBar;
    private final SeekBar valueBar;
    private final SeekBar alphaBar;
    private int color;

    public HSVColorPickerDialog(Context context, int initialColor, int defaultColor, ColorSelectListener listener) {
        super(context);
        this.defaultColor = defaultColor;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hsv_color_picker, null);
        previewView = view.findViewById(R.id.view_color_preview);
        hueBar = (SeekBar) view.findViewById(R.id.sb_hue);
        saturationBar = (SeekBar) view.findViewById(R.id.sb_saturation);
        valueBar = (SeekBar) view.findViewById(R.id.sb_value);
        alphaBar = (SeekBar) view.findViewById(R.id.sb_alpha);
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        // Example: opaque pure red gives hsv {0, 1, 1}, so the bars read 0, 100 and 100, and alpha
        // reads 255.
        hueBar.setProgress(Math.round(hsv[0]));
        saturationBar.setProgress(Math.round(hsv[1] * 100));
        valueBar.setProgress(Math.round(hsv[2] * 100));
        alphaBar.setProgress(Color.alpha(initialColor));
        color = initialColor;
        previewView.setBackgroundColor(color);
        hueBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        valueBar.setOnSeekBarChangeListener(this);
        alphaBar.setOnSeekBarChangeListener(this);
        setTitle(R.string.dialog_title_color_picker);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEUTRAL, context.getString(R.string.dialog_color_picker_default), this);
        // The cast selects the listener overload of setButton, because a bare null matches more
        // than one overload.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only a slider the user moves changes the colour, so OK on an untouched dialog keeps the
        // initial colour exactly.
        if (fromUser) {
            // The sliders hold whole degrees and percents, so moving one slider can shift the
            // other channels slightly away from the initial colour.
            color = Color.HSVToColor(alphaBar.getProgress(), new float[]{hueBar.getProgress(),
                    saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f});
            previewView.setBackgroundColor(color);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than positive that reaches here is the neutral Default button, because
        // Cancel has no listener.
        listener.onColorSelected(which == BUTTON_POSITIVE ? color : defaultColor);
    }
}
