/*
 * Handler that SettingsActivityBinding attaches to the morning reminder switch row. Clicks that
 * get past the debouncing base class call onMorningRemindItemClick on the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MorningRemindClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	MorningRemindClickListener(SettingsActivityBinding bind, SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onMorningRemindItemClick();
	}
}
