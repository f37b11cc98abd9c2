/*
 * Applies a picked widget background color. The color is unboxed and saved under widget_bg_color,
 * WidgetUpdater.updateWidgetTextColor refreshes the widgets, the row shows the hex text from
 * SettingsActivity.colorToHex, and a success tip appears. A null color throws on unboxing before
 * anything is saved.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.widget.ColorSelectListener;

class WidgetBgColorPicker implements ColorSelectListener {
	final SettingsActivity activity;

	WidgetBgColorPicker(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorSelected(Integer color) {
		PrefsClient.putInt(activity,"widget_bg_color",color.intValue());
		WidgetUpdater.updateWidgetTextColor(activity);
		activity.mWidgetBGColorItem.setDesc(SettingsActivity.colorToHex(color));
		activity.showTip(activity.getString(R.string.activity_settings_tip_set_success));
	}
}
