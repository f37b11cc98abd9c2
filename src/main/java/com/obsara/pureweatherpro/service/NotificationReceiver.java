/*
 * Keeps the ongoing notification current. Every broadcast first refreshes the service's
 * temperature units. Time ticks and time changes then resync the service's locale flag and redraw,
 * and the explicit show-notification action just redraws. The flag is updated before
 * showNotification is called.
 */
package com.obsara.pureweatherpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsara.pureweatherpro.helper.CalendarUtils;

class NotificationReceiver extends BroadcastReceiver {

    /**
     * 服务
     */
    final NotificationService service;

    /**
     * 构造
     *
     * @param service NotificationService
     */
    NotificationReceiver(NotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.updateTempUnits();
        String action = intent.getAction();
        // The intent must carry an action, because calling equals on a null action throws
        // NullPointerException.
        if (action.equals(Intent.ACTION_TIME_TICK) || action.equals(Intent.ACTION_TIME_CHANGED)) {
            // 每分钟检测语言
            if (!CalendarUtils.isChineseLocale(context) && service.isLocaleChinese) {
                service.isLocaleChinese = false;
            }
            // Together with the check above, the flag ends equal to the current locale result, and
            // it is written only when it differs.
            if (CalendarUtils.isChineseLocale(context) && !service.isLocaleChinese) {
                service.isLocaleChinese = true;
            }
            service.showNotification();
        } else if (action.equals("com.obsara.pureweatherpro.action_show_notification")) {
            service.showNotification();
        }
    }
}
