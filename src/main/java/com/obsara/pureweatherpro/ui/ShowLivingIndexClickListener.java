/*
 * Handler that SettingsActivityBinding attaches to the living index switch row. Each click that
 * gets through the debounce calls onShowLivingIndexItemClick on the bound activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowLivingIndexClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	ShowLivingIndexClickListener(SettingsActivityBinding bind, SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onShowLivingIndexItemClick();
	}
}
