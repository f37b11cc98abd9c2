/*
 * Handler that SettingsActivityBinding attaches to the chart line type row. Debounced clicks call
 * onLineTypeItemClick, and the view passed in is not used.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LineTypeClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	LineTypeClickListener(SettingsActivityBinding bind, SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onLineTypeItemClick();
	}
}
