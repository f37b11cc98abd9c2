/*
 * Handler that SettingsActivityBinding attaches to the night refresh mode switch row. Each click
 * that passes the debounce calls onNightRefreshModeItemClick on the bound activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NightRefreshClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	NightRefreshClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onNightRefreshModeItemClick();
	}
}
