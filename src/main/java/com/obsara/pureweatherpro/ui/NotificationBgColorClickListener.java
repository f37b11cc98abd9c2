/*
 * Handler that SettingsActivityBinding attaches to the notification background color row. Clicks
 * accepted by the debouncing base class call onNotificationBackgroundColorItemClick on the
 * activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotificationBgColorClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	NotificationBgColorClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onNotificationBackgroundColorItemClick();
	}
}
