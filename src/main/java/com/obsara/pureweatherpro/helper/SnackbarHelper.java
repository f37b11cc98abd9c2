/*
 * Shows short-duration Snackbars whose background is the app's primary color, as returned by
 * DateUtils.getPrimaryColor for the given context. Callers get an instance from a make factory and
 * then call show, which paints the background just before display. setColors is a separate static
 * utility that recolors the background, message text and action text of any Snackbar.
 */
package com.obsara.pureweatherpro.helper;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;

/**
 * 小吐司帮助类
 */
public class SnackbarHelper {
    private Snackbar snackbar;
    private int backgroundColor = Color.parseColor("#E91E63");

    private SnackbarHelper(Context context, Snackbar snackbar) {
        this.snackbar = snackbar;
        // Replaces the field's default color, so every instance is shown in the primary color for
        // this context.
        backgroundColor = DateUtils.getPrimaryColor(context);
    }

    public static SnackbarHelper make(Context context, View view, int resId) {
        return make(context, view, context.getString(resId));
    }

    public static SnackbarHelper make(Context context, View view, String message) {
        return new SnackbarHelper(context, Snackbar.make(view, message, Snackbar.LENGTH_SHORT));
    }

    private void applyBackground(int color) {
        snackbar.getView().setBackgroundColor(color);
    }

    /**
     * Looks up the message and action views by the design library ids snackbar_text and
     * snackbar_action; an actionColor of 0 leaves the action text color unchanged.
     */
    public static void setColors(Snackbar snackbar, int backgroudColor, int messageColor, int actionColor) {
        // Change background color
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(backgroudColor);

        // Change message text and action text color
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(messageColor);

        if( actionColor != 0 ) {
            TextView action = (TextView) sbView.findViewById(R.id.snackbar_action);
            action.setTextColor(actionColor);
        }
    }

    public void show() {
        // The background is applied at show time, immediately before display.
        applyBackground(backgroundColor);
        snackbar.show();
    }
}
