/*
 * Handler that SettingsActivityBinding attaches to the language row. Each click that passes the
 * debouncing base class calls onSwitchLanguageItemClick on the bound activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SwitchLanguageClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	SwitchLanguageClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onSwitchLanguageItemClick();
	}
}
