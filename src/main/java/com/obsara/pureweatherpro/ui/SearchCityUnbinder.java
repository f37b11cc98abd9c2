/*
 * Binds SearchCityActivity's container, input field and searching progress bar to views found by
 * id. unbind sets those three fields and its own target to null. It installs no listeners, so
 * unbind has no views to detach.
 */
package com.obsara.pureweatherpro.ui;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obsara.pureweatherpro.R;

public class SearchCityUnbinder<T extends SearchCityActivity> implements Unbinder {
    protected T target;

    protected SearchCityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mContainer = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mInputEditText = finder.findRequiredViewAsType(source, R.id.et_input, "field 'mInputEditText'", EditText.class);
        target.mSearchingProgress = finder.findRequiredViewAsType(source, R.id.pb_searching, "field 'mSearchingProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        target.mContainer = null;
        target.mInputEditText = null;
        target.mSearchingProgress = null;
        target = null;
    }
}
