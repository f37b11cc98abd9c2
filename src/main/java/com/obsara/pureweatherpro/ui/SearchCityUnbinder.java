package com.obsara.pureweatherpro.ui;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.obsara.pureweatherpro.R;

/**
 * Assigns the three search views to target on construction; no click handlers are bound here.
 */
public class SearchCityUnbinder<T extends SearchCityActivity> implements Unbinder {
    protected T target;

    protected SearchCityUnbinder(final T target, butterknife.a.c finder, Object source) {
        this.target = target;

        target.mContainer = finder.a(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mInputEditText = finder.a(source, R.id.et_input, "field 'mInputEditText'", EditText.class);
        target.mSearchingProgress = finder.a(source, R.id.pb_searching, "field 'mSearchingProgress'", ProgressBar.class);
    }
}
