/*
 * Handler for the notification switch row, the first row SettingsActivityBinding binds. Each
 * debounced click calls onNotificationItemClick on the activity and ignores the view.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotificationItemClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	NotificationItemClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onNotificationItemClick();
	}
}
