/*
 * Wires an AboutInfoActivity to its layout. The constructor looks up the collapsing toolbar and
 * the version text view through the Finder and stores them in the activity's fields. It then
 * attaches click listeners to the guide and rate rows. unbind reverses this: it nulls the activity
 * fields, detaches both listeners and drops its own references, so after it runs the instance
 * holds no views.
 */
package com.obsara.pureweatherpro.ui;

import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obsara.pureweatherpro.R;

public class AboutInfoUnbinder<T extends AboutInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listener that the constructor sets on this row.
     */
    private View rateItemView;
    private View guideItemView;

    protected AboutInfoUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        // The quoted text describes this binding for the error reported when the id is missing or
        // the view has another type.
        target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mVersionInfoTextView = finder.findRequiredViewAsType(source, R.id.tv_version_info, "field 'mVersionInfoTextView'", TextView.class);

        View view;
        view = finder.findRequiredView(source, R.id.rl_guide, "method 'onGuideItemClick'");
        guideItemView = view;
        view.setOnClickListener(new AboutGuideClickListener(this, target));

        view = finder.findRequiredView(source, R.id.rl_rate, "method 'onRateItemClick'");
        rateItemView = view;
        view.setOnClickListener(new AboutRateClickListener(this, target));
    }

    @Override
    public void unbind() {
        target.mCollapsingToolbarLayout = null;
        target.mVersionInfoTextView = null;
        guideItemView.setOnClickListener(null);
        guideItemView = null;
        rateItemView.setOnClickListener(null);
        rateItemView = null;
        target = null;
    }
}
