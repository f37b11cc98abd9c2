/*
 * Adds nothing to DividerItemDecoration; the orientation, HORIZONTAL or VERTICAL, is passed
 * straight to it.
 */
package com.obsara.pureweatherpro.helper;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线 (the theme's listDivider)
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
