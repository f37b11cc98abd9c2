/*
 * Builds a dialog without a title bar from the dialog_action layout and looks up its five views
 * once in the constructor, so the later setters only change those views. Both buttons send taps to
 * the single onClick, which forwards them to the listener given by setOnActionClickListener. That
 * listener must be set before a button is tapped, because onClick calls it without a null check.
 */
package com.obsara.pureweatherpro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;

/**
 * A dialog with an icon, a title, optional content text and two buttons: positive calls
 * onPickImageFromGallery, negative onDefaultClicked. The views exist from construction, so the
 * setters work before or after show().
 */
public class ActionDialog extends Dialog implements View.OnClickListener {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView contentView;
    private final Button negativeButton;
    private final Button positiveButton;
    private ImageDialogListener listener;

    public ActionDialog(Context context) {
        super(context);
        // Must come before setContentView, because asking for a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        iconView = (ImageView) findViewById(R.id.iv_dialog_icon);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        negativeButton = (Button) findViewById(R.id.btn_dialog_negative);
        positiveButton = (Button) findViewById(R.id.btn_dialog_positive);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    public void setTitleRes(int resId) {
        titleView.setText(resId);
    }

    public void setNegativeTextRes(int resId) {
        negativeButton.setText(resId);
    }

    public void setPositiveTextRes(int resId) {
        positiveButton.setText(resId);
    }

    public void setIconRes(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * null hides the content line.
     */
    public void setContentText(String text) {
        contentView.setText(text);
        // GONE rather than INVISIBLE, so an absent content line takes no space and the buttons
        // move up.
        contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setOnActionClickListener(ImageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Any view other than the positive button counts as negative; only these two buttons have
        // this listener attached.
        if (view == positiveButton) {
            listener.onPickImageFromGallery();
        } else {
            listener.onDefaultClicked();
        }
    }
}
