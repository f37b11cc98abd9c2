/*
 * Passes key widget_clock_more and WidgetClockMoreService to WidgetReceiver, the same key
 * ServiceManager checks before starting it.
 */
package com.obsara.pureweatherpro.receiver;

import com.obsara.pureweatherpro.service.WidgetClockMoreService;

/**
 * Provider of the widget_clock_more widget, drawn by WidgetClockMoreService.
 */
public class WidgetClockMoreReceiver extends WidgetReceiver {

    public WidgetClockMoreReceiver() {
        super("widget_clock_more", WidgetClockMoreService.class);
    }
}
