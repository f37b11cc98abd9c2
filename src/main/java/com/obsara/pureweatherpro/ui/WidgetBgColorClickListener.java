/*
 * Handler that SettingsActivityBinding attaches to the widget background color row. Each debounced
 * click calls onWidgetBGColorItemClick on the bound activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WidgetBgColorClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	WidgetBgColorClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onWidgetBGColorItemClick();
	}
}
