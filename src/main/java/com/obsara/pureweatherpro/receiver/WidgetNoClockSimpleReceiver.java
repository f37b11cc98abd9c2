/*
 * Passes key widget_no_clock_simple and WidgetNoClockSimpleService to WidgetReceiver;
 * ServiceManager starts that service under the same preference key.
 */
package com.obsara.pureweatherpro.receiver;

import com.obsara.pureweatherpro.service.WidgetNoClockSimpleService;

/**
 * Provider of the widget_no_clock_simple widget, drawn by WidgetNoClockSimpleService.
 */
public class WidgetNoClockSimpleReceiver extends WidgetReceiver {

    public WidgetNoClockSimpleReceiver() {
        super("widget_no_clock_simple", WidgetNoClockSimpleService.class);
    }
}
