/*
 * Binds the widget_no_clock_tiny preference key and WidgetNoClockTinyService to the shared
 * provider behaviour of WidgetReceiver, which starts and stops that service.
 */
package com.obsara.pureweatherpro.receiver;

import com.obsara.pureweatherpro.service.WidgetNoClockTinyService;

/**
 * Provider of the widget_no_clock_tiny widget, drawn by WidgetNoClockTinyService.
 */
public class WidgetNoClockTinyReceiver extends WidgetReceiver {

    public WidgetNoClockTinyReceiver() {
        super("widget_no_clock_tiny", WidgetNoClockTinyService.class);
    }
}
