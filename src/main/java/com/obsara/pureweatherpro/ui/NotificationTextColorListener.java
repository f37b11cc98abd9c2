/*
 * Saves the chosen notification text color, redraws the notification, shows the color as hex on
 * the settings item and confirms with a tip.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.widget.ColorSelectListener;

class NotificationTextColorListener implements ColorSelectListener {


    NotificationTextColorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    final SettingsActivity activity;

    @Override
    public void onColorSelected(Integer color) {
        // Unboxing the Integer means a null color throws here, before the preference or the
        // notification changes.
        PrefsClient.putInt(activity, "notification_text_color", color);
        WidgetUpdater.updateNotification(activity);
        activity.mNotificationTextColorItem.setDesc(SettingsActivity.colorToHex(color));
        activity.showTip(activity.getString(R.string.activity_settings_tip_set_success));
    }
}
