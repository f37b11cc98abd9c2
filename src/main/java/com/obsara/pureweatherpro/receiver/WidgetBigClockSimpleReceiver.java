/*
 * Passes key widget_big_clock_simple and WidgetBigClockSimpleService to WidgetReceiver;
 * ServiceManager starts that service under the same preference key.
 */
package com.obsara.pureweatherpro.receiver;

import com.obsara.pureweatherpro.service.WidgetBigClockSimpleService;

/**
 * Provider of the widget_big_clock_simple widget, drawn by WidgetBigClockSimpleService.
 */
public class WidgetBigClockSimpleReceiver extends WidgetReceiver {

    public WidgetBigClockSimpleReceiver() {
        super("widget_big_clock_simple", WidgetBigClockSimpleService.class);
    }
}
