/*
 * Routes broadcasts for the big-clock simple widget to its service, one action per service method.
 * Actions that do not match are ignored, and an intent without an action throws on equals.
 */
package com.obsara.pureweatherpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WidgetBigClockSimpleActionReceiver extends BroadcastReceiver {
    final WidgetBigClockSimpleService service;

    WidgetBigClockSimpleActionReceiver(WidgetBigClockSimpleService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The temperature units are refreshed before the redraw, so the new text uses the current
        // unit.
        if (action.equals("com.obsara.pureweatherpro.action_update_widget_weather")) {
            service.updateTempUnits();
            service.refreshWidget();
        } else if (action.equals("com.obsara.pureweatherpro.action_update_widget_text_color")) {
            service.applyTextColor();
        } else if (action.equals("com.obsara.pureweatherpro.action_set_widget_click_listener")) {
            service.bindClickActions();
        } else if (action.equals("com.obsara.pureweatherpro.action_change_current_city_widget_big_clock_simple")) {
            // The change-city action is named for this widget only, so a tap on another widget's
            // city leaves this one alone.
            service.switchToNextCity();
        } else if (action.equals("com.obsara.pureweatherpro.action_widget_clock_font_style_change")) {
            service.updateClockFontStyle();
        } else if (action.equals(Intent.ACTION_TIME_TICK)) {
            // ACTION_TIME_TICK is delivered only to receivers registered at runtime, so this
            // receiver gets minute ticks only through code registration.
            service.refreshIfDateChanged();
        }
    }
}
