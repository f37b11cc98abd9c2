/*
 * Handler that SettingsActivityBinding attaches to the weather reminder switch row. Clicks
 * accepted by the debouncing base class call onWeatherRemindItemClick on the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeatherRemindClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	WeatherRemindClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onWeatherRemindItemClick();
	}
}
