package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.widget.ValueSelectListener;

class TempUnitsPicker implements ValueSelectListener {
	final SettingsActivity activity;

	TempUnitsPicker(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueSelected(int value) {
		// value must index tempUnits. The cache gets the new unit and is cleared before
		// updateWidgets runs, so the widgets refresh after the switch.
		PrefsClient.putInt(this.activity, "temp_units",value);
		activity.mTempUnitsItem.setDesc(this.activity.tempUnits[value]);
		WeatherCache cache=WeatherCache.getInstance(this.activity);
		cache.setTempUnit(value);
		cache.clear();
		WidgetUpdater.updateWidgets(this.activity);

	}
}
