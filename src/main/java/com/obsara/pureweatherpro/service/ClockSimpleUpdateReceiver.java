/*
 * Forwards widget broadcasts to the WidgetClockSimpleService it was built with, one service method
 * per action string, and ignores any other action. Four actions are shared names also handled by
 * the other clock receivers. One city-change action is specific to this widget, and the system
 * time tick is handled too.
 */
package com.obsara.pureweatherpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatches widget broadcasts to {@link WidgetClockSimpleService}.
 */
class ClockSimpleUpdateReceiver extends BroadcastReceiver {

    /**
     * Fixed at construction; every branch forwards to this instance.
     */
    final WidgetClockSimpleService service;

    ClockSimpleUpdateReceiver(WidgetClockSimpleService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.obsara.pureweatherpro.action_update_widget_weather")) {
            // Units are reloaded before refreshWidget, so the redraw shows the current unit.
            service.updateTempUnits();
            service.refreshWidget();
        }

        else if (action.equals("com.obsara.pureweatherpro.action_update_widget_text_color")) {
            service.applyTextColor();
        }

        else if (action.equals("com.obsara.pureweatherpro.action_set_widget_click_listener")) {
            service.setClickListeners();
        }

        else if (action.equals("com.obsara.pureweatherpro.action_change_current_city_widget_clock_simple")) {
            // Reached only through the simple-clock city action, so other widgets' city changes
            // leave this one alone.
            service.switchToNextCity();
        }

        else if (action.equals("com.obsara.pureweatherpro.action_widget_clock_font_style_change")) {
            service.updateClockFontStyle();
        }

        else if (action.equals(Intent.ACTION_TIME_TICK)) {
            // Runs once a minute on the system time tick while the receiver is registered.
            service.refreshIfDateChanged();
        }
    }
}
