/*
 * Applies a chosen status bar display style. The index is saved under status_bar_display, the
 * notification service is restarted through ServiceManager, and statusBarStyles[value] becomes the
 * row description, so value must index that array.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.ServiceManager;
import com.obsara.pureweatherpro.widget.ValueSelectListener;

class StatusBarDisplayPicker implements ValueSelectListener {
	final SettingsActivity activity;

	StatusBarDisplayPicker(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueSelected(int value) {
		PrefsClient.putInt(activity, "status_bar_display",value);
		ServiceManager.restartNotificationService(activity);
		activity.mStatusBarDisplayStyleItem.setDesc(activity.statusBarStyles[value]);
	}
}
