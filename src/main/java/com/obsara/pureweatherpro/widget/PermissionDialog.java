/*
 * Wraps an AlertDialog builder preset with a title and a message. getBuilder exposes it so callers
 * can add buttons, and show creates and displays a dialog from the builder's current state.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * A titled message dialog. Callers add buttons through {@link #getBuilder()}; {@link #show()} builds
 * it with them.
 */
public class PermissionDialog {
    private final AlertDialog.Builder builder;

    public PermissionDialog(Context context, int titleRes, int messageRes) {
        builder = new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes);
    }

    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    public void show() {
        builder.show();
    }
}
