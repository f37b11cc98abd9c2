/*
 * Saves the chosen desktop widget text color, applies it to the widgets, shows it as hex on the
 * settings item and confirms with a tip.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.widget.ColorSelectListener;

class WidgetTextColorListener implements ColorSelectListener {

    WidgetTextColorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    final SettingsActivity activity;

    @Override
    public void onColorSelected(Integer color) {
        // Unboxing the Integer means a null color throws here, before the preference or the
        // widgets change.
        PrefsClient.putInt(activity, "desk_widget_text_color", color);
        WidgetUpdater.updateWidgetTextColor(activity);
        activity.mWidgetTextColorItem.setDesc(SettingsActivity.colorToHex(color));
        activity.showTip(activity.getString(R.string.activity_settings_tip_set_success));
    }
}
