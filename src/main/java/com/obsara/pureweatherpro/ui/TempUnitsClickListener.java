/*
 * Handler that SettingsActivityBinding attaches to the temperature units row. Debounced clicks
 * call onTempUnitsItemClick on the activity, ignoring the view.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TempUnitsClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	TempUnitsClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onTempUnitsItemClick();
	}
}
