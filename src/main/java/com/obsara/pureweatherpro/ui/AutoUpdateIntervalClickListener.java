/*
 * Click handler that SettingsActivityBinding sets on the auto-update interval row. Each click that
 * passes the base class's debounce calls onAutoUpdateIntervalItemClick on the bound activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AutoUpdateIntervalClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	AutoUpdateIntervalClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onAutoUpdateIntervalItemClick();
	}
}
