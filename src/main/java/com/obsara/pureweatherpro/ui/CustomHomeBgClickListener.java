/*
 * Debounced handler for the custom home background row, a view that SettingsActivityBinding keeps
 * without a typed activity field. Each accepted click calls onCustomHomeBGItemClick.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomHomeBgClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	CustomHomeBgClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onCustomHomeBGItemClick();
	}
}
