/*
 * Opens the settings screen and checks each row against preferences, services, alarms, broadcasts,
 * dialogs and snackbar tips. Option rows open an OptionDialog fragment that choose answers. Colour
 * rows and permission prompts open AlertDialogs that press answers. Switches that stop or start a
 * service are checked through the shadow application's service queues, which are popped in order
 * by nextService. The static helpers are also used by the live wallpaper settings test.
 */
package com.obsara.pureweatherpro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.helper.BackgroundImageFiles;
import com.obsara.pureweatherpro.helper.ThemeColorResolver;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.service.AutoUpdateService;
import com.obsara.pureweatherpro.service.NotificationService;
import com.obsara.pureweatherpro.service.RemindService;
import com.obsara.pureweatherpro.widget.OptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the click and then flushes what it posted, such as dialogs, tips and service calls, so
     * assertions see the final state.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every settings row shows its current value in a tv_item_desc view.
     */
    static String desc(View item) {
        return ((TextView) item.findViewById(R.id.tv_item_desc)).getText().toString();
    }

    /**
     * Rows below a switch that is off are hidden, so visibility shows whether the switch governs
     * them.
     */
    static boolean shown(View item) {
        return item.getVisibility() == View.VISIBLE;
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Picks an entry of the OptionDialog the last row click opened. */
    static void choose(SettingsActivity activity, int index) {
        // Each option row shows its dialog under the tag "D", so this finds whichever one the last
        // click opened.
        OptionDialog dialog = (OptionDialog) activity.getSupportFragmentManager().findFragmentByTag("D");
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        // A null view with position and id equal to index behaves like a tap on that entry.
        list.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the newest AlertDialog (a colour picker or a permission dialog). */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest snackbar tip. */
    static String tip(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Every new snackbar is added as the last child of the content view, so the last child
        // holds the newest tip.
        View last = content.getChildAt(content.getChildCount() - 1);
        return ((TextView) last.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private String nextService(boolean started) {
        // Pops the oldest recorded start or stop, so consecutive calls return service events in
        // the order they happened.
        Intent intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
        return intent.getComponent().getClassName();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The first ListView in a view tree, e.g. the list a dialog holds. */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    static String lastBroadcast(Application app) {
        // Only the newest broadcast is read, so a check made after several changes sees just the
        // final one.
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void openShowsStoredValuesAndHidesRowsUnderOffSwitches() {
        PrefsClient.putBoolean(app, "notification_service", false);
        PrefsClient.putBoolean(app, "morning_remind", false);
        // The stored values are chosen to differ from the defaults, so each row's text proves the
        // value was read on open.
        PrefsClient.putInt(app, "auto_update_weather_interval", 2);
        PrefsClient.putInt(app, "notification_background_color", 0x80FF0000);
        PrefsClient.putInt(app, "line_type", 1);
        PrefsClient.putInt(app, "temp_units", 1);
        PrefsClient.putString(app, "evening_remind_time", "21:30");

        SettingsActivity activity = open();

        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertFalse(activity.mNotificationItem.isChecked());
        assertFalse(shown(activity.mNotificationTextColorItem));
        assertFalse(shown(activity.mStatusBarDisplayStyleItem));
        // Colours are shown as lowercase ARGB hex, so 0x80FF0000 becomes #80ff0000.
        assertEquals("#80ff0000", desc(activity.mNotificationBackgroundColorItem));
        assertTrue(activity.mAutoUpdateItem.isChecked());
        // Interval index 2 is shown as "2 hours".
        assertEquals("2 hours", desc(activity.mAutoUpdateIntervalItem));
        assertFalse(shown(activity.mMorningRemindTimeItem));
        assertTrue(shown(activity.mEveningRemindTimeItem));
        // The stored string is shown as it is. Evening reminders were not turned off, so their
        // time row is visible.
        assertEquals("Remind me at 21:30 every evening", desc(activity.mEveningRemindTimeItem));
        assertEquals("Broken line", desc(activity.mLineTypeItem));
        assertEquals("°F", desc(activity.mTempUnitsItem));
        // When no widget text colour is stored, the row shows opaque white.
        assertEquals("#ffffffff", desc(activity.mWidgetTextColorItem));
    }

    @Test
    public void notificationSwitchColourStatusBarDisplayAndStyle() {
        PrefsClient.putInt(app, "notification_background_color", 0x80FF0000);
        SettingsActivity activity = open();

        // Turning the switch off stops NotificationService, stores false and hides the rows that
        // depend on it. Turning it back on starts the service again.
        click(activity.mNotificationItem);
        assertEquals(NotificationService.class.getName(), nextService(false));
        assertFalse(PrefsClient.getBoolean(app, "notification_service", true));
        assertFalse(shown(activity.mNotificationBackgroundColorItem) || shown(activity.mNotificationStyleItem));
        click(activity.mNotificationItem);
        assertEquals(NotificationService.class.getName(), nextService(true));
        assertTrue(shown(activity.mNotificationBackgroundColorItem) && shown(activity.mNotificationStyleItem));

        click(activity.mNotificationBackgroundColorItem);
        // The neutral button stores a default colour. For the background that is 0x00FFFFFF, shown
        // as #00ffffff.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0x00FFFFFF, PrefsClient.getInt(app, "notification_background_color", 0));
        assertEquals("#00ffffff", desc(activity.mNotificationBackgroundColorItem));
        assertEquals("Set successfully", tip(activity));

        click(activity.mNotificationTextColorItem);
        // For the text colour, the default is the theme's text colour, and the change is broadcast
        // so the notification is redrawn.
        press(DialogInterface.BUTTON_NEUTRAL);
        int themeText = new ThemeColorResolver(activity).getTextColor();
        assertEquals(themeText, PrefsClient.getInt(app, "notification_text_color", 0));
        assertEquals("com.obsara.pureweatherpro.action_show_notification", lastBroadcast(app));

        click(activity.mStatusBarDisplayStyleItem);
        // Entry 2 stores display mode 2. The service is stopped and then started, which the two
        // pops below check in that order.
        choose(activity, 2);
        assertEquals(2, PrefsClient.getInt(app, "status_bar_display", 1));
        assertEquals("Temperature", desc(activity.mStatusBarDisplayStyleItem));
        assertEquals(NotificationService.class.getName(), nextService(false));
        assertEquals(NotificationService.class.getName(), nextService(true));

        click(activity.mNotificationStyleItem);
        // A change of style is delivered by broadcast, not by restarting the service.
        choose(activity, 0);
        assertEquals(0, PrefsClient.getInt(app, "notification_style", 1));
        assertEquals("Simple", desc(activity.mNotificationStyleItem));
        assertEquals("com.obsara.pureweatherpro.action_show_notification", lastBroadcast(app));
    }

    @Test
    public void autoUpdateSwitchIntervalReachesTheServiceAlarmAndNightMode() {
        Robolectric.buildService(AutoUpdateService.class).create();
        SettingsActivity activity = open();

        click(activity.mAutoUpdateItem);
        // Turning auto update off stops the service and hides the interval row.
        assertEquals(AutoUpdateService.class.getName(), nextService(false));
        assertFalse(shown(activity.mAutoUpdateIntervalItem));
        assertFalse(PrefsClient.getBoolean(app, "auto_update_weather", true));
        click(activity.mAutoUpdateItem);
        assertEquals(AutoUpdateService.class.getName(), nextService(true));
        assertTrue(shown(activity.mAutoUpdateIntervalItem));

        click(activity.mAutoUpdateIntervalItem);
        // Entry 3 is "5 hours", so the single repeating alarm fires every 5 × 3,600,000 =
        // 18,000,000 ms.
        choose(activity, 3);
        assertEquals(3, PrefsClient.getInt(app, "auto_update_weather_interval", 1));
        assertEquals("5 hours", desc(activity.mAutoUpdateIntervalItem));
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(18000000L, alarms().peekNextScheduledAlarm().getIntervalMs());

        click(activity.mNightRefreshModeItem);
        assertFalse(PrefsClient.getBoolean(app, "night_refresh_mode", true));
        assertFalse(activity.mNightRefreshModeItem.isChecked());
    }

    @Test
    public void remindersSwitchTogglesAndTimePickerReArmsTheAlarm() {
        PrefsClient.putString(app, "morning_remind_time", "09:05");
        PrefsClient.putString(app, "evening_remind_time", "9:5");
        Robolectric.buildService(RemindService.class).create();
        // Equal times arm the evening alarm; drop it to see the picker arm it again.
        Intent remind = new Intent("com.obsara.pureweatherpro.action_remind_notification");
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(app, 232, remind, 0));
        assertEquals(0, alarms().getScheduledAlarms().size());
        SettingsActivity activity = open();

        click(activity.mMorningRemindItem);
        assertFalse(PrefsClient.getBoolean(app, "morning_remind", true));
        assertFalse(shown(activity.mMorningRemindTimeItem));

        // The picker starts from the stored "9:5", which is read as 9 h 5 min. Pressing OK stores
        // it zero-padded as "09:05", shows it in the row and tip, and arms an alarm again.
        click(activity.mEveningRemindTimeItem);
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog picker = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog)
                activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        assertEquals("Evening reminder time", picker.getTitle());
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09:05", PrefsClient.getString(app, "evening_remind_time", null));
        assertEquals("Remind me at 09:05 every evening", desc(activity.mEveningRemindTimeItem));
        assertEquals("Evening reminder set to 09:05", tip(activity));
        // The trigger time is read in the local time zone, so it must match the chosen 09:05.
        Calendar armed = Calendar.getInstance();
        armed.setTimeInMillis(alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(9, armed.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, armed.get(Calendar.MINUTE));

        // The picker takes its time from preferences each time it opens, so "7:3" is confirmed as
        // 07:03.
        PrefsClient.putString(app, "morning_remind_time", "7:3");
        click(activity.mMorningRemindTimeItem);
        picker = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog)
                activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        assertEquals("Morning reminder time", picker.getTitle());
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07:03", PrefsClient.getString(app, "morning_remind_time", null));
        assertEquals("Remind me at 07:03 every morning", desc(activity.mMorningRemindTimeItem));

        click(activity.mEveningRemindItem);
        assertFalse(PrefsClient.getBoolean(app, "evening_remind", true));
        assertFalse(shown(activity.mEveningRemindTimeItem));

        // Turning weather reminders off stops RemindService and hides every reminder row under it.
        click(activity.mWeatherRemindItem);
        assertEquals(RemindService.class.getName(), nextService(false));
        assertFalse(PrefsClient.getBoolean(app, "weather_remind", true));
        assertFalse(shown(activity.mMorningRemindItem) || shown(activity.mEveningRemindItem) || shown(activity.mEveningRemindTimeItem));
    }

    @Test
    public void chartLivingIndexUnitsClockFontAndWidgetColoursAreStoredAndSent() {
        PrefsClient.putInt(app, "desk_widget_text_color", 0xFF00FF00);
        SettingsActivity activity = open();

        click(activity.mLineTypeItem);
        // Entry 1 stores line type 1, which is shown as "Broken line".
        choose(activity, 1);
        assertEquals(1, PrefsClient.getInt(app, "line_type", 0));
        assertEquals("Broken line", desc(activity.mLineTypeItem));

        click(activity.mShowLivingIndexItem);
        assertFalse(PrefsClient.getBoolean(app, "show_living_index", true));

        click(activity.mTempUnitsItem);
        choose(activity, 1);
        assertEquals(1, PrefsClient.getInt(app, "temp_units", 0));
        // WeatherCache returns the new unit symbol at once, and widgets are told to update their
        // weather.
        assertEquals("F", WeatherCache.getInstance(app).getTempUnitSymbol());
        assertEquals("com.obsara.pureweatherpro.action_update_widget_weather", lastBroadcast(app));

        click(activity.mWidgetClockFontStyleItem);
        choose(activity, 0);
        assertEquals(0, PrefsClient.getInt(app, "widget_clock_font_style", 1));
        assertEquals("Styled", desc(activity.mWidgetClockFontStyleItem));
        assertEquals("com.obsara.pureweatherpro.action_widget_clock_font_style_change", lastBroadcast(app));

        click(activity.mWidgetTextColorItem);
        // The picker starts on the stored colour, so the positive button keeps 0xFF00FF00 but
        // still broadcasts it.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFF00FF00, PrefsClient.getInt(app, "desk_widget_text_color", 0));
        assertEquals("#ff00ff00", desc(activity.mWidgetTextColorItem));
        assertEquals("com.obsara.pureweatherpro.action_update_widget_text_color", lastBroadcast(app));

        click(activity.mWidgetBGColorItem);
        press(DialogInterface.BUTTON_NEUTRAL);
        // The widget background also uses the text-colour broadcast action.
        assertEquals(0x00FFFFFF, PrefsClient.getInt(app, "widget_bg_color", 0));
        assertEquals("com.obsara.pureweatherpro.action_update_widget_text_color", lastBroadcast(app));
    }

    @Test
    public void languageIsStoredAndTheAppRestartsInIt() {
        // The test changes the JVM-wide default locale, so it is restored in finally for the tests
        // that follow.
        Locale before = Locale.getDefault();
        try {
            SettingsActivity activity = open();
            click(activity.mSwitchLanguageItem);
            choose(activity, 1);
            assertEquals(1, PrefsClient.getInt(app, "language", 0));
            assertEquals("简体中文", desc(activity.mSwitchLanguageItem));
            Intent restart = shadowOf(activity).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
            // The app restarts at the home screen with CLEAR_TASK, so no screen built in the old
            // language remains.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

            // With the default locale set to US, a simplified Chinese configuration can only come
            // from the stored language choice being applied when the activity is created.
            Locale.setDefault(Locale.US);
            SettingsActivity restarted = open();
            assertEquals(Locale.SIMPLIFIED_CHINESE, restarted.getResources().getConfiguration().locale);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void customBackgroundAsksForPermissionsThenPicksCropsOrClears() throws Exception {
        SettingsActivity activity = open();
        click(activity.findViewById(R.id.item_customHomeBG));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please grant the storage, phone state and location permissions.",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The positive button requests all four permissions together and closes the explanation
        // dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(ask.isShowing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(activity.findViewById(R.id.item_customHomeBG));
        // With the permissions granted, the row opens a choice dialog, and its positive button
        // starts ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
        File bg = new File(new File(Environment.getExternalStorageDirectory(), ".pureweather"), "homebg.png");
        // The crop reads the picked URI and must write to homebg.png in .pureweather on external
        // storage, the file that BackgroundImageFiles then reports.
        assertEquals(Uri.fromFile(bg), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(bg.createNewFile()); // what the crop app writes
        // The crop result has no data intent, so the activity goes by the output file alone.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Set successfully", tip(activity));
        assertEquals(bg, BackgroundImageFiles.getBackgroundFile());

        click(activity.findViewById(R.id.item_customHomeBG));
        // The negative choice deletes the background file and confirms with a tip.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, BackgroundImageFiles.getBackgroundFile());
        assertEquals("Custom background cleared", tip(activity));
    }

    @Test
    public void permissionsRowTellsWhetherAllAreGranted() {
        SettingsActivity activity = open();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        click(activity.findViewById(R.id.item_grantedPermission));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // One permission is still missing, so the row opens the explanation dialog. Pressing
        // negative closes it without requesting anything.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(activity.findViewById(R.id.item_grantedPermission));
        // Once all four permissions are granted, the row only shows a tip.
        assertEquals("All permissions are granted", tip(activity));
    }

    @Test
    public void clearingWithoutACustomBackgroundSaysSo() {
        // Granting everything first means the row goes straight to the choice dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        SettingsActivity activity = open();
        click(activity.findViewById(R.id.item_customHomeBG));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no background file present, clearing it only reports that there was nothing to
        // clear.
        assertEquals("No custom background to clear", tip(activity));
    }

    @Test
    public void remindersBackOnShowOnlyTheTimesWhoseToggleIsOn() {
        PrefsClient.putBoolean(app, "weather_remind", false);
        PrefsClient.putBoolean(app, "evening_remind", false);
        // With weather reminders off, both reminder rows and their time rows start hidden.
        SettingsActivity activity = open();
        assertFalse(shown(activity.mMorningRemindItem) || shown(activity.mMorningRemindTimeItem));

        click(activity.mWeatherRemindItem);
        assertEquals(RemindService.class.getName(), nextService(true));
        // Turning reminders back on starts RemindService and shows both toggles, but only the time
        // rows whose toggle is on. Evening stays hidden because it was stored as false.
        assertTrue(shown(activity.mMorningRemindItem) && shown(activity.mEveningRemindItem));
        assertTrue(shown(activity.mMorningRemindTimeItem));
        assertFalse(shown(activity.mEveningRemindTimeItem));
    }
}
