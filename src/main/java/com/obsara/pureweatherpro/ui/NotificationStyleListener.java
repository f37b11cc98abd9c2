/*
 * Saves the chosen notification style index, redraws the notification with it and shows the
 * style's name on the settings item.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.widget.ValueSelectListener;

class NotificationStyleListener implements ValueSelectListener {

    NotificationStyleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    final SettingsActivity activity;

    @Override
    public void onValueSelected(int style) {
        PrefsClient.putInt(activity, "notification_style", style);
        WidgetUpdater.updateNotification(activity);
        // An index outside notificationStyles throws here, after the style has already been saved
        // and applied.
        activity.mNotificationStyleItem.setDesc(activity.notificationStyles[style]);
    }
}
