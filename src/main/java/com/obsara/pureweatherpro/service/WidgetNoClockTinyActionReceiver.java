/*
 * Routes broadcasts for the no-clock tiny widget to its service. It handles weather, text color,
 * click-binding and change-city actions and ignores any others.
 */
package com.obsara.pureweatherpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WidgetNoClockTinyActionReceiver extends BroadcastReceiver {
    final WidgetNoClockTinyService service;

    WidgetNoClockTinyActionReceiver(WidgetNoClockTinyService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The units are refreshed first, so the redrawn temperature uses the current unit.
        if (action.equals("com.obsara.pureweatherpro.action_update_widget_weather")) {
            service.updateTempUnits();
            service.refreshWidget();
        } else if (action.equals("com.obsara.pureweatherpro.action_update_widget_text_color")) {
            service.updateTextColor();
        } else if (action.equals("com.obsara.pureweatherpro.action_set_widget_click_listener")) {
            service.bindClickActions();
        } else if (action.equals("com.obsara.pureweatherpro.action_change_current_city_widget_no_clock_tiny")) {
            // Only this widget's own change-city action switches its city.
            service.switchToNextCity();
        }
    }
}
