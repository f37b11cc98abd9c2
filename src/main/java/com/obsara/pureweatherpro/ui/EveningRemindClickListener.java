/*
 * Handler that SettingsActivityBinding attaches to the evening reminder switch row. Clicks that
 * pass the debounce call onEveningRemindItemClick on the activity; the view argument is ignored.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EveningRemindClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	EveningRemindClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onEveningRemindItemClick();
	}
}
