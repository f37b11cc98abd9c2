/*
 * Wires the city management screen's recycler view, empty-state text and floating action button
 * into the activity. Button clicks go through FabClickListener to onFabClick. The button view is
 * kept so that unbind can detach its listener before the target is dropped.
 */
package com.obsara.pureweatherpro.ui;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obsara.pureweatherpro.R;

public class CityManageActivityBinding<T extends CityManageActivity> implements Unbinder {

    private View fabView;

    protected T target;

    protected CityManageActivityBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view_location, "field 'mRecyclerView'", RecyclerView.class);
        target.mNothingText = finder.findRequiredViewAsType(source, R.id.tv_noLocationData, "field 'mNothingText'", TextView.class);
        // The view is looked up once, and the same instance serves both the cast field and the
        // click listener.
        View fab = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
        target.mFab = (FloatingActionButton) finder.castView(fab, R.id.fab, "field 'mFab'");
        fabView = fab;
        fabView.setOnClickListener(new FabClickListener(CityManageActivityBinding.this, target));
    }

    @Override
    public void unbind() {
        // A second unbind throws a NullPointerException here, because the first call set target to
        // null.
        target.mRecyclerView = null;
        target.mNothingText = null;
        target.mFab = null;
        fabView.setOnClickListener(null);
        fabView = null;
        target = null;
    }

}
