/*
 * Takes the evening reminder time from the time picker, saves it as zero-padded HH:mm text, shows
 * it on the settings item, reschedules the reminder alarms and confirms with a tip.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

class EveningRemindTimeListener implements TimePickerDialog.OnTimeSetListener {

    EveningRemindTimeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    final SettingsActivity activity;

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int seconds) {
        // Pads hour and minute to two digits, so hour 7 and minute 5 give "07:05" and hour 21 with
        // minute 30 gives "21:30"; seconds are ignored.
        String str = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
        PrefsClient.putString(activity, "evening_remind_time", str);
        activity.mEveningRemindTimeItem.setDesc(String.format(activity.getString(R.string.activity_settings_item_desc_evening_remind_time), str));
        WidgetUpdater.updateRemindAlarms(activity);
        activity.showTip(String.format(activity.getString(R.string.activity_settings_tip_evening_remind_time_set_success), str));
    }
}
