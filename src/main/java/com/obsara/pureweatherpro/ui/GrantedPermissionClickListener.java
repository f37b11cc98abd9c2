/*
 * Debounced handler for the granted-permission row, one of four rows bound without an activity
 * field. Each accepted click calls onGrantedPermissionItemClick on the activity.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GrantedPermissionClickListener extends DebouncingOnClickListener {
	final SettingsActivityBinding binder;
	final SettingsActivity activity;
	GrantedPermissionClickListener(SettingsActivityBinding bind,SettingsActivity activity){

		super();
		this.binder=bind;
		this.activity=activity;
	}
	@Override
	public void doClick(View view) {
		activity.onGrantedPermissionItemClick();
	}
}
