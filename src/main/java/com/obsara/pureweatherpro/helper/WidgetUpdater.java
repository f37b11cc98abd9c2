/*
 * Each method sends one implicit broadcast that carries only an action string and no extras;
 * whatever listens must register the identical action, because that string is the only link
 * between sender and receiver.
 */
package com.obsara.pureweatherpro.helper;

import android.content.Context;
import android.content.Intent;

/**
 * 发送广播，通知桌面挂件、通知栏、提醒和动态壁纸更新
 */
public class WidgetUpdater {

    /**
     * 更新所有桌面挂件的天气
     */
    public static void updateWidgets(Context context) {
        context.sendBroadcast(new Intent("com.obsara.pureweatherpro.action_update_widget_weather"));
    }

    /**
     * 更新桌面挂件的文字和背景颜色
     */
    public static void updateWidgetTextColor(Context context) {
        context.sendBroadcast(new Intent("com.obsara.pureweatherpro.action_update_widget_text_color"));
    }

    /**
     * 更新桌面挂件的点击热点
     */
    public static void updateWidgetHotSpots(Context context) {
        context.sendBroadcast(new Intent("com.obsara.pureweatherpro.action_set_widget_click_listener"));
    }

    /**
     * 更新桌面挂件的时钟字体
     */
    public static void updateWidgetClockFont(Context context) {
        context.sendBroadcast(new Intent("com.obsara.pureweatherpro.action_widget_clock_font_style_change"));
    }

    /**
     * 更新通知栏
     */
    public static void updateNotification(Context context) {
        // sendBroadcast returns at once and reports nothing, so callers cannot tell whether
        // anything handled the update.
        context.sendBroadcast(new Intent("com.obsara.pureweatherpro.action_show_notification"));
    }

    /**
     * 重新设置天气提醒的闹钟
     */
    public static void updateRemindAlarms(Context context) {
        context.sendBroadcast(new Intent("com.obsara.pureweatherpro.action_remind_time_change"));
    }

    /**
     * 更新动态壁纸
     */
    public static void updateLiveWallpaper(Context context) {
        context.sendBroadcast(new Intent("com.obsara.pureweatherpro.action_update_live_wallpaper"));
    }
}
