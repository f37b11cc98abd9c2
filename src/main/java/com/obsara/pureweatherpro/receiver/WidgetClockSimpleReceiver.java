/*
 * Passes key widget_clock_simple and WidgetClockSimpleService to WidgetReceiver, the same key
 * ServiceManager checks before starting it.
 */
package com.obsara.pureweatherpro.receiver;

import com.obsara.pureweatherpro.service.WidgetClockSimpleService;

/**
 * Provider of the widget_clock_simple widget, drawn by WidgetClockSimpleService.
 */
public class WidgetClockSimpleReceiver extends WidgetReceiver {

    public WidgetClockSimpleReceiver() {
        super("widget_clock_simple", WidgetClockSimpleService.class);
    }
}
