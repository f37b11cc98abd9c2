/*
 * Passes key widget_clock_ky and WidgetClockKyService to WidgetReceiver; the key matches the
 * preference ServiceManager checks.
 */
package com.obsara.pureweatherpro.receiver;

import com.obsara.pureweatherpro.service.WidgetClockKyService;

/**
 * Provider of the widget_clock_ky widget, drawn by WidgetClockKyService.
 */
public class WidgetClockKyReceiver extends WidgetReceiver {

    public WidgetClockKyReceiver() {
        super("widget_clock_ky", WidgetClockKyService.class);
    }
}
