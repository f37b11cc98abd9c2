/*
 * Debounced handler for the widget click event row, one of four rows bound without an activity
 * field. Each accepted click calls onWidgetClickEventItemClick.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WidgetClickEventClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	WidgetClickEventClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onWidgetClickEventItemClick();
	}
}
