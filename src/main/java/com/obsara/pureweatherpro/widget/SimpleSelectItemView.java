/*
 * Builds a two-line settings row from its inflated layout and fills both lines through the
 * attribute set shared with SwitchableItemView; setDesc later replaces the second line.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;

/**
 * A settings row with a title (android:title) and, below it, the current value (android:summary or
 * {@link #setDesc}); the description line is hidden while empty.
 */
public class SimpleSelectItemView extends LinearLayout {
    private final TextView descView;

    public SimpleSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp in pixels, for example 24 px at density 2, used as top and bottom padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        TypedValue background = new TypedValue();
        // Resolved with resolveRefs true so that resourceId names the theme's press-feedback
        // drawable.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        setBackgroundResource(background.resourceId);
        inflate(context, R.layout.view_simple_select_item, this);
        descView = (TextView) findViewById(R.id.tv_item_desc);
        TypedArray a = context.obtainStyledAttributes(attrs, SwitchableItemView.ATTRS);
        ((TextView) findViewById(R.id.tv_item_title)).setText(a.getString(0));
        setDesc(a.getString(1));
        a.recycle();
    }

    /**
     * Only null hides the line; an empty string leaves it visible but blank.
     */
    public void setDesc(String desc) {
        descView.setText(desc);
        descView.setVisibility(desc == null ? View.GONE : View.VISIBLE);
    }
}
