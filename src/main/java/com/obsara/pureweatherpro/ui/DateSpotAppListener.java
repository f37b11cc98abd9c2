/*
 * Stores the app chosen for the widget's date hot spot. Its label is shown on the settings item
 * and saved, its package name is saved under a separate key, and then the widget hot spots are
 * refreshed.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.entity.AppInfo;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.widget.AppInfoSelectListener;

class DateSpotAppListener implements AppInfoSelectListener {

    DateSpotAppListener(WidgetClickEventActivity activity) {
        this.activity = activity;
    }

    final WidgetClickEventActivity activity;

    @Override
    public void onAppSelected(AppInfo appInfo) {
        activity.mDateSpotItem.setDesc(appInfo.appLabel);
        PrefsClient.putString(activity, "widget_hot_spot_date", appInfo.appLabel);
        PrefsClient.putString(activity, "widget_date_spot", appInfo.appPackageName);
        WidgetUpdater.updateWidgetHotSpots(activity);
    }
}
