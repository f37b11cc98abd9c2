/*
 * Takes the morning reminder time from the time picker, saves it as zero-padded HH:mm text, shows
 * it on the settings item, reschedules the reminder alarms and confirms with a tip.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

class MorningRemindTimeListener implements TimePickerDialog.OnTimeSetListener {

    MorningRemindTimeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    final SettingsActivity activity;

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int seconds) {
        // Builds HH:mm text, so hour 9 and minute 30 become "09:30" and hour 14 and minute 0
        // become "14:00"; seconds are dropped.
        String str = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
        PrefsClient.putString(activity, "morning_remind_time", str);
        activity.mMorningRemindTimeItem.setDesc(String.format(activity.getString(R.string.activity_settings_item_desc_morning_remind_time), str));
        WidgetUpdater.updateRemindAlarms(activity);
        activity.showTip(String.format(activity.getString(R.string.activity_settings_tip_morning_remind_time_set_success), str));
    }
}
