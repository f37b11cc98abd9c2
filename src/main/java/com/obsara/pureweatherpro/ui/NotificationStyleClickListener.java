/*
 * Handler that SettingsActivityBinding attaches to the notification style row. Each click that
 * passes the debouncing base class calls onNotificationStyleItemClick on the bound activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotificationStyleClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	NotificationStyleClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onNotificationStyleItemClick();
	}
}
