/*
 * Handler that SettingsActivityBinding attaches to the evening reminder time row. Each click that
 * survives the base class's debounce calls onEveningRemindTimeItemClick on the bound activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EveningRemindTimeClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	EveningRemindTimeClickListener(SettingsActivityBinding bind, SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onEveningRemindTimeItemClick();
	}
}
