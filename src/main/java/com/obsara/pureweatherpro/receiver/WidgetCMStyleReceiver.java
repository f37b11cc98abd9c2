/*
 * Passes key widget_cm_style and WidgetCMStyleService to WidgetReceiver; the key matches the
 * preference ServiceManager checks.
 */
package com.obsara.pureweatherpro.receiver;

import com.obsara.pureweatherpro.service.WidgetCMStyleService;

/**
 * Provider of the widget_cm_style widget, drawn by WidgetCMStyleService.
 */
public class WidgetCMStyleReceiver extends WidgetReceiver {

    public WidgetCMStyleReceiver() {
        super("widget_cm_style", WidgetCMStyleService.class);
    }
}
