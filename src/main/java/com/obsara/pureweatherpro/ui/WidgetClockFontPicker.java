/*
 * Applies a chosen widget clock font. The index is saved under widget_clock_font_style,
 * clockFontStyles[value] becomes the row description, and then WidgetUpdater.updateWidgetClockFont
 * redraws the widgets, so value must index clockFontStyles.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.widget.ValueSelectListener;

class WidgetClockFontPicker implements ValueSelectListener {
	final SettingsActivity activity;
	WidgetClockFontPicker(SettingsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onValueSelected(int value){
		PrefsClient.putInt(activity,"widget_clock_font_style",value);
		activity.mWidgetClockFontStyleItem.setDesc(activity.clockFontStyles[value]);
		WidgetUpdater.updateWidgetClockFont(activity);
	}
}
