/*
 * Binds three widget hot spot items, for time, date and other, to the activity's fields. Each item
 * gets a debounced click listener that calls the matching click method on the activity. Each
 * item's view is also kept privately so unbind can remove its listener. Unbind clears the activity
 * fields, detaches all three listeners and drops the target, and it may run only once.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.Unbinder;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.SimpleSelectItemView;

public class WidgetClickEventActivityBinding<T extends WidgetClickEventActivity> implements Unbinder {

    private View timeSpotView;
    private View dateSpotView;
    private View otherSpotView;

    protected T target;

    protected WidgetClickEventActivityBinding(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;
        // Each view is looked up once and reused for both the field cast and the click listener; a
        // missing id makes findRequiredView throw.
        View timeView = finder.findRequiredView(source, R.id.item_time_spot, "field 'mTimeSpotItem' and method 'onTimeSpotItemClick'");
        target.mTimeSpotItem = (SimpleSelectItemView) finder.castView(timeView, R.id.item_time_spot, "field 'mTimeSpotItem'");
        timeSpotView = timeView;
        timeSpotView.setOnClickListener(new TimeSpotClickListener(WidgetClickEventActivityBinding.this, target));
        View dateView = finder.findRequiredView(source, R.id.item_date_spot, "field 'mDateSpotItem' and method 'onDateSpotItemClick'");
        target.mDateSpotItem = (SimpleSelectItemView) finder.castView(dateView, R.id.item_date_spot, "field 'mDateSpotItem'");
        dateSpotView = dateView;
        dateSpotView.setOnClickListener(new DateSpotClickListener(WidgetClickEventActivityBinding.this, target));
        View otherView = finder.findRequiredView(source, R.id.item_other_spot, "field 'mOtherSpotItem' and method 'onOtherSpotItemClick'");
        target.mOtherSpotItem = (SimpleSelectItemView) finder.castView(otherView, R.id.item_other_spot, "field 'mOtherSpotItem'");
        otherSpotView = otherView;
        otherSpotView.setOnClickListener(new OtherSpotClickListener(WidgetClickEventActivityBinding.this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, instead of touching view references that
        // were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTimeSpotItem = null;
        target.mDateSpotItem = null;
        target.mOtherSpotItem = null;
        timeSpotView.setOnClickListener(null);
        timeSpotView = null;
        dateSpotView.setOnClickListener(null);
        dateSpotView = null;
        otherSpotView.setOnClickListener(null);
        otherSpotView = null;
        this.target = null;
    }
}
