/*
 * Handler for the morning reminder time row. Debounced clicks call onMorningRemindTimeItemClicl,
 * the same method name that the binding's lookup message records for this row.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MorningRemindTimeClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	MorningRemindTimeClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onMorningRemindTimeItemClicl();
	}
}
