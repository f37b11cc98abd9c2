/*
 * Handler that SettingsActivityBinding attaches to the widget text color row. Each click that the
 * debouncing base class accepts calls onWidgetTextColorItemClick on the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WidgetTextColorClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	WidgetTextColorClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onWidgetTextColorItemClick();
	}
}
