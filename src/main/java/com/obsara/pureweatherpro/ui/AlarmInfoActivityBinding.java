/*
 * Puts the alarm info screen's list view into the activity's mListView field when constructed, and
 * clears that field and the target on unbind.
 */
package com.obsara.pureweatherpro.ui;

import android.widget.ListView;

import butterknife.Unbinder;

import com.obsara.pureweatherpro.R;

public class AlarmInfoActivityBinding<T extends AlarmInfoActivity> implements Unbinder {

    protected T target;

    protected AlarmInfoActivityBinding(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws if R.id.list_view is absent or is not a ListView, so
        // mListView is never silently left null.
        target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        target.mListView = null;
        target = null;
    }
}
