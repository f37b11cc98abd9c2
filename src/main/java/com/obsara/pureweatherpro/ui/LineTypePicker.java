/*
 * Saves a chosen chart line type index under line_type, then shows chartTypes at that index on
 * mLineTypeItem. The value must be a valid index: choosing 2 stores 2 and shows chartTypes[2].
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.widget.ValueSelectListener;

class LineTypePicker implements ValueSelectListener {
	final SettingsActivity activity;

	LineTypePicker(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueSelected(int value) {
		PrefsClient.putInt(activity, "line_type",value);
		activity.mLineTypeItem.setDesc(this.activity.chartTypes[value]);
	}
}
