/*
 * Handler that SettingsActivityBinding attaches to the notification text color row. Clicks
 * accepted by the debouncing base class call onNotificationTextColorItemClick on the bound
 * activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotificationTextColorClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	NotificationTextColorClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onNotificationTextColorItemClick();
	}
}
