/*
 * Turns preference switches into running services: startEnabledServices starts each service whose
 * key is on and that is not already running, stopAllServices stops all of them, and
 * restartNotificationService recreates the notification service. Each widget key here is the same
 * string the matching widget receiver passes to WidgetReceiver, for example widget_clock_simple
 * together with WidgetClockSimpleService.
 */
package com.obsara.pureweatherpro.helper;

import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.service.AutoUpdateService;
import com.obsara.pureweatherpro.service.NotificationService;
import com.obsara.pureweatherpro.service.RemindService;
import com.obsara.pureweatherpro.service.WidgetBigClockSimpleService;
import com.obsara.pureweatherpro.service.WidgetCMStyleService;
import com.obsara.pureweatherpro.service.WidgetClockKyService;
import com.obsara.pureweatherpro.service.WidgetClockMoreService;
import com.obsara.pureweatherpro.service.WidgetClockSimpleService;
import com.obsara.pureweatherpro.service.WidgetClockWeekService;
import com.obsara.pureweatherpro.service.WidgetNoClockSimpleService;
import com.obsara.pureweatherpro.service.WidgetNoClockTinyService;

/**
 * Starts and stops the app's background services according to the user's preference switches.
 */
public class ServiceManager {

    /**
     * 启动已勾选的服务
     */
    public static void startEnabledServices(Context context) {
        // Each service runs only while its preference key is on. Notification, auto-update and
        // remind default to on when the key is unset, and every widget service defaults to off.
        if (PrefsClient.getBoolean(context, "notification_service", true)) {
            // The running check uses the fully qualified class name as a string. Renaming or
            // moving a service class means changing this literal as well.
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.NotificationService")) {
                // Checking first avoids a second startService, which would deliver another start
                // command to the instance that is already running.
                context.startService(new Intent(context, NotificationService.class));
            }
        }
        // Each block repeats one pattern: preference key, running check by class-name string, then
        // start. Adding a service means adding a block here and a stopService line in
        // stopAllServices.
        if (PrefsClient.getBoolean(context, "auto_update_weather", true)) {
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.AutoUpdateService")) {
                context.startService(new Intent(context, AutoUpdateService.class));
            }
        }
        // Widget services start only after their key has been explicitly set to true.
        if (PrefsClient.getBoolean(context, "widget_clock_simple", false)) {
            // widget_clock_simple is the key WidgetClockSimpleReceiver passes with
            // WidgetClockSimpleService; the two strings must stay equal.
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.WidgetClockSimpleService")) {
                context.startService(new Intent(context, WidgetClockSimpleService.class));
            }
        }
        if (PrefsClient.getBoolean(context, "widget_no_clock_simple", false)) {
            // widget_no_clock_simple matches the key WidgetNoClockSimpleReceiver passes, so that
            // widget and this switch refer to the same service.
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.WidgetNoClockSimpleService")) {
                context.startService(new Intent(context, WidgetNoClockSimpleService.class));
            }
        }
        if (PrefsClient.getBoolean(context, "widget_no_clock_tiny", false)) {
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.WidgetNoClockTinyService")) {
                context.startService(new Intent(context, WidgetNoClockTinyService.class));
            }
        }
        if (PrefsClient.getBoolean(context, "widget_clock_week", false)) {
            // widget_clock_week matches the key in WidgetClockWeekReceiver; changing only one of
            // them separates the widget from its switch.
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.WidgetClockWeekService")) {
                context.startService(new Intent(context, WidgetClockWeekService.class));
            }
        }
        if (PrefsClient.getBoolean(context, "widget_big_clock_simple", false)) {
            // widget_big_clock_simple matches the key WidgetBigClockSimpleReceiver passes with
            // WidgetBigClockSimpleService.
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.WidgetBigClockSimpleService")) {
                context.startService(new Intent(context, WidgetBigClockSimpleService.class));
            }
        }
        if (PrefsClient.getBoolean(context, "widget_cm_style", false)) {
            // widget_cm_style matches the key WidgetCMStyleReceiver passes with
            // WidgetCMStyleService.
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.WidgetCMStyleService")) {
                context.startService(new Intent(context, WidgetCMStyleService.class));
            }
        }
        if (PrefsClient.getBoolean(context, "widget_clock_ky", false)) {
            // widget_clock_ky matches the key WidgetClockKyReceiver passes with
            // WidgetClockKyService.
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.WidgetClockKyService")) {
                context.startService(new Intent(context, WidgetClockKyService.class));
            }
        }
        if (PrefsClient.getBoolean(context, "widget_clock_more", false)) {
            // widget_clock_more matches the key WidgetClockMoreReceiver passes with
            // WidgetClockMoreService.
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.WidgetClockMoreService")) {
                context.startService(new Intent(context, WidgetClockMoreService.class));
            }
        }
        // The blocks are independent, so a service that is switched off or already running never
        // stops the later blocks from starting theirs.
        if (PrefsClient.getBoolean(context, "weather_remind", true)) {
            if (!DateUtils.isServiceRunning(context, "com.obsara.pureweatherpro.service.RemindService")) {
                context.startService(new Intent(context, RemindService.class));
            }
        }
    }

    /**
     * 停止所有服务
     */
    public static void stopAllServices(Context context) {
        // Stops every service whatever its preference says. Stopping one that is not running does
        // nothing, because stopService then just returns false.
        context.stopService(new Intent(context, NotificationService.class));
        context.stopService(new Intent(context, AutoUpdateService.class));
        context.stopService(new Intent(context, WidgetClockSimpleService.class));
        context.stopService(new Intent(context, WidgetNoClockSimpleService.class));
        context.stopService(new Intent(context, WidgetNoClockTinyService.class));
        context.stopService(new Intent(context, WidgetClockWeekService.class));
        context.stopService(new Intent(context, WidgetBigClockSimpleService.class));
        context.stopService(new Intent(context, WidgetCMStyleService.class));
        context.stopService(new Intent(context, WidgetClockKyService.class));
        context.stopService(new Intent(context, WidgetClockMoreService.class));
        // This list must name every service startEnabledServices can start, or a service left off
        // it keeps running after this call.
        context.stopService(new Intent(context, RemindService.class));
    }

    /**
     * 重启状态栏通知服务
     */
    public static void restartNotificationService(Context context){
        // One explicit Intent naming the class serves both calls, so the stop and the start
        // address the same service.
        Intent it=new Intent(context, NotificationService.class);
        // Stopping first means the start that follows creates a new instance, instead of only
        // sending another start command to the one already running.
        context.stopService(it);
        context.startService(it);
    }
}
