/*
 * Handler that SettingsActivityBinding attaches to the status bar display row. Debounced clicks
 * call onStatusBarDisplayStyleItemClick on the activity, ignoring the clicked view.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StatusBarDisplayClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	StatusBarDisplayClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onStatusBarDisplayStyleItemClick();
	}
}
