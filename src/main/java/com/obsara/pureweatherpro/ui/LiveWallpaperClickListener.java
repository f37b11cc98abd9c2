/*
 * Debounced handler for the live wallpaper row, a row bound without any activity field. Each
 * accepted click calls onLiveWallpaperItemClick on the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveWallpaperClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	LiveWallpaperClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onLiveWallpaperItemClick();
	}
}
