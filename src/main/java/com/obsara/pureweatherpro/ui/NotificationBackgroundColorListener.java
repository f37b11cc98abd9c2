/*
 * Saves the chosen notification background color, redraws the notification, shows the color as hex
 * on the settings item and confirms with a tip.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.widget.ColorSelectListener;

class NotificationBackgroundColorListener implements ColorSelectListener {

    NotificationBackgroundColorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    final SettingsActivity activity;

    @Override
    public void onColorSelected(Integer color) {
        // The Integer is unboxed when stored, so a null color throws here before anything changes.
        PrefsClient.putInt(activity, "notification_background_color", color);
        WidgetUpdater.updateNotification(activity);
        activity.mNotificationBackgroundColorItem.setDesc(SettingsActivity.colorToHex(color));
        activity.showTip(activity.getString(R.string.activity_settings_tip_set_success));
    }
}
