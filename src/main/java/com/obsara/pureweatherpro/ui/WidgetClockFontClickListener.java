/*
 * Handler that SettingsActivityBinding attaches to the widget clock font row. Each click that
 * passes the debounce calls onWidgetClockFontStyleItemClick on the bound activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WidgetClockFontClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	WidgetClockFontClickListener(SettingsActivityBinding bind, SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onWidgetClockFontStyleItemClick();
	}
}
