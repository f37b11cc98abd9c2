/*
 * Keeps the title, the options and the checked index that setOptions stores, and builds the
 * single-choice dialog from them when the fragment creates its dialog, so setOptions must run
 * before the fragment is shown.
 */
package com.obsara.pureweatherpro.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A titled single-choice list. A tap reports the index to the listener and closes the dialog.
 */
public class OptionDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private String title;
    private String[] options;
    private int checkedIndex;
    private ValueSelectListener listener;

    public void setOptions(String title, String[] options, int checkedIndex) {
        this.title = title;
        this.options = options;
        this.checkedIndex = checkedIndex;
    }

    public void setOnOptionSelectedListener(ValueSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A checkedIndex of -1 shows no item checked. The dialog has no confirm button, so a tap
        // closes it at once.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setSingleChoiceItems(options, checkedIndex, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onValueSelected(which);
        dismiss();
    }
}
