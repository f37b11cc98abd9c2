/*
 * Click handler that SettingsActivityBinding sets on the auto-update row. Each click the
 * debouncing base class lets through calls onAutoUpdateItemClick on the bound activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AutoUpdateClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	AutoUpdateClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onAutoUpdateItemClick();
	}
}
