/*
 * Builds a one-line settings row with a switch at its end, inflating the layout into itself and
 * filling the title and description from android:title and android:summary. ATTRS is shared with
 * SimpleSelectItemView, so index 0 is the title and index 1 the summary in both. The checked state
 * lives only in the switch and is read and written through isChecked and setChecked.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;

/**
 * A settings row: a title (android:title), an optional description (android:summary) and a switch.
 * The row takes the click; the switch only shows the state set through {@link #setChecked}.
 */
public class SwitchableItemView extends LinearLayout {
    // Sorted ascending, as obtainStyledAttributes requires.
    static final int[] ATTRS = {android.R.attr.title, android.R.attr.summary};
    private final SwitchCompat switchView;

    public SwitchableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        setBackgroundResource(background.resourceId);
        inflate(context, R.layout.view_switchable_item, this);
        switchView = (SwitchCompat) findViewById(R.id.switch_item);
        // Both strings are read before recycle, because the TypedArray must not be used
        // afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        ((TextView) findViewById(R.id.tv_item_title)).setText(a.getString(0));
        String desc = a.getString(1);
        TextView descView = (TextView) findViewById(R.id.tv_item_desc);
        descView.setText(desc);
        // Hidden only when the summary is missing; an empty summary still takes space.
        descView.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        a.recycle();
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }
}
