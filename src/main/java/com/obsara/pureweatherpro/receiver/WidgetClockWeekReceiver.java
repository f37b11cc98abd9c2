/*
 * Passes key widget_clock_week and WidgetClockWeekService to WidgetReceiver, the same key
 * ServiceManager checks before starting it.
 */
package com.obsara.pureweatherpro.receiver;

import com.obsara.pureweatherpro.service.WidgetClockWeekService;

/**
 * Provider of the widget_clock_week widget, drawn by WidgetClockWeekService.
 */
public class WidgetClockWeekReceiver extends WidgetReceiver {

    public WidgetClockWeekReceiver() {
        super("widget_clock_week", WidgetClockWeekService.class);
    }
}
