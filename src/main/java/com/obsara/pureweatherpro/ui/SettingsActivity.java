/*
 * Builds the settings screen. onCreate first loads the label arrays from resources, then reads
 * each preference through PrefsClient to set switch states, row descriptions and which dependent
 * rows are visible. Most click handlers either flip a switch or open a dialog. Flipping a switch
 * can start or stop its service, shows or hides its child rows, and saves the new value. Option,
 * time and color dialogs hand the user's choice to a separate listener class. The custom home
 * background flow checks runtime permissions and opens a picker dialog. onActivityResult then
 * routes request 27 to a crop intent, and request 8 confirms the crop written to homebg.png.
 */
package com.obsara.pureweatherpro.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.SnackbarHelper;
import com.obsara.pureweatherpro.helper.ThemeColorResolver;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.service.AutoUpdateService;
import com.obsara.pureweatherpro.service.NotificationService;
import com.obsara.pureweatherpro.service.RemindService;
import com.obsara.pureweatherpro.widget.ActionDialog;
import com.obsara.pureweatherpro.widget.HSVColorPickerDialog;
import com.obsara.pureweatherpro.widget.OptionDialog;
import com.obsara.pureweatherpro.widget.PermissionDialog;
import com.obsara.pureweatherpro.widget.SimpleSelectItemView;
import com.obsara.pureweatherpro.widget.SwitchableItemView;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;

public class SettingsActivity extends BaseToolbarActivity {

    /**
     * Four intervals in milliseconds, in ascending order: 30 minutes, then 1, 2 and 5 hours. The
     * 2-hour and 5-hour entries are multiples of INTERVAL_HOUR because AlarmManager has no
     * constants for them.
     */
    public static long[] autoUpdateIntervals = new long[]{AlarmManager.INTERVAL_HALF_HOUR,
            AlarmManager.INTERVAL_HOUR, 2 * AlarmManager.INTERVAL_HOUR, 5 * AlarmManager.INTERVAL_HOUR};
    /**
     * These label arrays are filled by loadStringArrays. loadSettings and the option dialogs index
     * them with stored integers, so they must be loaded first, and each stored index must lie
     * within its array.
     */
    String[] autoRefreshIntervals;
    String[] chartTypes;
    String[] clockFontStyles;
    String[] languages;
    String[] statusBarStyles;
    String[] notificationStyles;
    String[] tempUnits;
    @BindView(R.id.item_autoUpdate)
    SwitchableItemView mAutoUpdateItem;
    @BindView(R.id.item_showLivingIndex)
    SwitchableItemView mShowLivingIndexItem;
    @BindView(R.id.item_notification)
    SwitchableItemView mNotificationItem;
    @BindView(R.id.item_weatherRemind)
    SwitchableItemView mWeatherRemindItem;
    @BindView(R.id.item_morningRemind)
    SwitchableItemView mMorningRemindItem;
    @BindView(R.id.item_eveningRemind)
    SwitchableItemView mEveningRemindItem;
    @BindView(R.id.item_night_refresh_mode)
    SwitchableItemView mNightRefreshModeItem;
    @BindView(R.id.item_autoUpdateInterval)
    SimpleSelectItemView mAutoUpdateIntervalItem;
    @BindView(R.id.item_lineType)
    SimpleSelectItemView mLineTypeItem;
    @BindView(R.id.item_widgetClockFontStyle)
    SimpleSelectItemView mWidgetClockFontStyleItem;
    @BindView(R.id.item_statusBarDisplay)
    SimpleSelectItemView mStatusBarDisplayStyleItem;
    @BindView(R.id.item_notification_style)
    SimpleSelectItemView mNotificationStyleItem;
    @BindView(R.id.item_tempUnits)
    SimpleSelectItemView mTempUnitsItem;
    @BindView(R.id.item_morningRemindTime)
    SimpleSelectItemView mMorningRemindTimeItem;
    @BindView(R.id.item_eveningRemindTime)
    SimpleSelectItemView mEveningRemindTimeItem;
    @BindView(R.id.item_switchLanguage)
    SimpleSelectItemView mSwitchLanguageItem;
    @BindView(R.id.item_notificationTextColor)
    SimpleSelectItemView mNotificationTextColorItem;
    @BindView(R.id.item_notificationBackgroundColor)
    SimpleSelectItemView mNotificationBackgroundColorItem;
    @BindView(R.id.item_widgetBGColor)
    SimpleSelectItemView mWidgetBGColorItem;
    @BindView(R.id.item_widgetTextColor)
    SimpleSelectItemView mWidgetTextColorItem;
    /**
     * File Uri of .pureweather/homebg.png on external storage. initHomeBgUri sets it, and the crop
     * intent uses it as its output target.
     */
    private Uri homeBgUri;
    /**
     * Content root. showTip anchors every snackbar on it, so it must be set in onCreate before any
     * tip is shown.
     */
    View mRootView;

    /**
     * The caller is an Activity, so the intent starts without a new-task flag.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    //裁剪图片
    private void startCrop(Uri uri) {

        // Asks whichever activity handles the camera crop action to crop uri. The result comes
        // back to onActivityResult with request code 8.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        int[] screenSize = DateUtils.getScreenSize(this);
        // Using the screen width and height as the aspect ratio makes the crop match the screen's
        // shape. For example, a 1080 by 1920 screen gives a 9:16 frame.
        intent.putExtra("aspectX", screenSize[0]);
        intent.putExtra("aspectY", screenSize[1]);

        intent.putExtra("return-data", false);//关闭裁剪快速返回模式
        // With return-data off, the cropped image is written to homeBgUri instead of returning as
        // a bitmap in the result intent. homeBgUri must already be set by initHomeBgUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, homeBgUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, 8);
    }

    void showTip(String tip) {
        SnackbarHelper.make(this, mRootView, tip).show();
    }

    /**
     * Targets the same homebg.png file that the crop writes. The success tip depends only on the
     * folder and file having existed before the delete.
     */
    final void clearHomeBg() {
        File storePath = new File(Environment.getExternalStorageDirectory(), ".pureweather");
        File imgFile = new File(storePath, "homebg.png");
        if (storePath.exists() && imgFile.exists()) {//如果有的话清除
            imgFile.delete();
            showTip(getString(R.string.activity_settings_tip_custom_homepage_background_clear_success));
        } else {
            showTip(getString(R.string.activity_settings_tip_custom_homepage_background_clear_fail));
        }
    }

    /**
     * Formats a packed ARGB int as #AARRGGBB by left-padding toHexString to eight digits. For
     * example, -1 gives #ffffffff and 16777215 gives #00ffffff. Negative values already have eight
     * hex digits, so they get no padding.
     */
    static String colorToHex(int colorValue) {
        String str = Integer.toHexString(colorValue);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8 - str.length(); i++) {
            sb.append("0");
        }
        return "#" + sb.toString() + str;
    }

    private void loadStringArrays() {
        Resources resources = getResources();
        clockFontStyles = resources.getStringArray(R.array.array_widget_clock_font_style);
        autoRefreshIntervals = resources.getStringArray(R.array.array_auto_refresh_weather_interval);
        chartTypes = resources.getStringArray(R.array.array_type_of_forecast_chart);
        languages = resources.getStringArray(R.array.array_support_languages);
        statusBarStyles = resources.getStringArray(R.array.array_status_bar_display_style);
        notificationStyles = resources.getStringArray(R.array.array_notification_style);
        tempUnits = resources.getStringArray(R.array.array_temp_units);
    }

    private void loadSettings() {
        // The default is true, so when the key is unset the switch is on and the four child rows
        // are left visible.
        boolean notificationEnabled = PrefsClient.getBoolean(this, "notification_service", true);
        mNotificationItem.setChecked(notificationEnabled);
        if (!notificationEnabled) {
            // These four rows are shown only while the notification service is on.
            mNotificationTextColorItem.setVisibility(View.GONE);
            mNotificationBackgroundColorItem.setVisibility(View.GONE);
            mStatusBarDisplayStyleItem.setVisibility(View.GONE);
            mNotificationStyleItem.setVisibility(View.GONE);
        }

        boolean autoUpdate = PrefsClient.getBoolean(this, "auto_update_weather", true);
        mAutoUpdateItem.setChecked(autoUpdate);
        if (!autoUpdate) {
            mAutoUpdateIntervalItem.setVisibility(View.GONE);
        }
        // The interval description is filled even while its row is hidden, so it is already
        // correct when auto update is switched back on. The default index 1 picks the second
        // label.
        mAutoUpdateIntervalItem.setDesc(autoRefreshIntervals[PrefsClient.getInt(this, "auto_update_weather_interval", 1)]);

        // A stored -1 is opaque white in ARGB and shows as #ffffffff. The default 16777215 has
        // zero alpha and shows as #00ffffff.
        mNotificationTextColorItem.setDesc(colorToHex(PrefsClient.getInt(this, "notification_text_color", -1))); //转化为hex
        mNotificationBackgroundColorItem.setDesc(colorToHex(PrefsClient.getInt(this, "notification_background_color", 16777215))); //十六进制
        mWidgetTextColorItem.setDesc(colorToHex(PrefsClient.getInt(this, "desk_widget_text_color", -1)));
        mWidgetBGColorItem.setDesc(colorToHex(PrefsClient.getInt(this, "widget_bg_color", 16777215)));


        boolean weatherRemind = PrefsClient.getBoolean(this, "weather_remind", true);
        mWeatherRemindItem.setChecked(weatherRemind);
        if (!weatherRemind) {
            mMorningRemindItem.setVisibility(View.GONE);
            mEveningRemindItem.setVisibility(View.GONE);
            mMorningRemindTimeItem.setVisibility(View.GONE);
            mEveningRemindTimeItem.setVisibility(View.GONE);
        }
        // The morning and evening rows may already be hidden by the weather-remind check above,
        // and these checks can only hide more. So a checked morning switch under a disabled
        // weather remind still keeps its time row hidden.
        boolean morningRemind = PrefsClient.getBoolean(this, "morning_remind", true);
        mMorningRemindItem.setChecked(morningRemind);
        if (!morningRemind) {
            mMorningRemindTimeItem.setVisibility(View.GONE);
        }

        boolean eveningRemind = PrefsClient.getBoolean(this, "evening_remind", true);
        mEveningRemindItem.setChecked(eveningRemind);
        if (!eveningRemind) {
            mEveningRemindTimeItem.setVisibility(View.GONE);
        }
        // Each description formats the stored time text into its string resource. The defaults,
        // 07:00 and 20:00, are the same ones the time pickers parse.
        mMorningRemindTimeItem.setDesc(String.format(getString(R.string.activity_settings_item_desc_morning_remind_time), PrefsClient.getString(this, "morning_remind_time", "07:00")));
        mEveningRemindTimeItem.setDesc(String.format(getString(R.string.activity_settings_item_desc_evening_remind_time), PrefsClient.getString(this, "evening_remind_time", "20:00")));
        // Stored indices pick labels directly. A stored value outside the loaded array throws
        // ArrayIndexOutOfBoundsException.
        mLineTypeItem.setDesc(chartTypes[PrefsClient.getInt(this, "line_type", 0)]);
        mWidgetClockFontStyleItem.setDesc(clockFontStyles[PrefsClient.getInt(this, "widget_clock_font_style", 1)]);
        mShowLivingIndexItem.setChecked(PrefsClient.getBoolean(this, "show_living_index", true));
        mSwitchLanguageItem.setDesc(languages[PrefsClient.getInt(this, "language", 0)]);

        mStatusBarDisplayStyleItem.setDesc(statusBarStyles[PrefsClient.getInt(this, "status_bar_display", 1)]);
        mNotificationStyleItem.setDesc(notificationStyles[PrefsClient.getInt(this, "notification_style", 1)]);
        mTempUnitsItem.setDesc(tempUnits[PrefsClient.getInt(this, "temp_units", 0)]);
        mNightRefreshModeItem.setChecked(PrefsClient.getBoolean(this, "night_refresh_mode", true));
    }

    private void showBgPicker() {
        // show() is called before the setters, so the title, buttons, icon and listener are
        // applied to a dialog already on screen. ImagePickerDialogListener receives both this
        // activity and the dialog.
        ActionDialog actionDialog = new ActionDialog(this);
        actionDialog.show();
        actionDialog.setTitleRes(R.string.dialog_title_custom_homepage_background);
        actionDialog.setNegativeTextRes(R.string.dialog_negative_btn_text_custom_homepage_background);
        actionDialog.setPositiveTextRes(R.string.dialog_positive_btn_text_custom_homepage_background);
        actionDialog.setIconRes(R.drawable.ic_dialog_select_pic);
        actionDialog.setContentText(null);
        actionDialog.setOnActionClickListener(new ImagePickerDialogListener(this, actionDialog));
    }

    private void initHomeBgUri() {
        File storePath = new File(Environment.getExternalStorageDirectory(), ".pureweather");
        // mkdir creates only this one folder directly under the external storage root.
        if (!storePath.exists()) {
            storePath.mkdir();
        }
        // The Uri is built whether or not the file exists yet, because the crop writes the file.
        homeBgUri = Uri.fromFile(new File(storePath, "homebg.png"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void configureWindow() {
        setTranslucentStatus(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 27 carries a picked image: only null data is screened out, and its Uri goes to
        // startCrop. Request 8 is the crop started by startCrop, and only a RESULT_OK crop shows
        // the success tip.
        if (requestCode == 27) {
            if (data != null) {
                startCrop(data.getData());
            }
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            showTip(getString(R.string.activity_settings_tip_set_success));
        }
    }

    @OnClick
    void onAutoUpdateIntervalItemClick() {
        // The dialog gets the same key and default (1) that loadSettings reads, so the dialog and
        // the row agree on the current index. AutoUpdateIntervalListener handles the chosen index,
        // and the other option rows follow this pattern with their own array, key and listener.
        OptionDialog optionDialog = new OptionDialog();
        optionDialog.setOptions(getString(R.string.activity_settings_item_auto_refresh_interval), autoRefreshIntervals, PrefsClient.getInt(this, "auto_update_weather_interval", 1));
        optionDialog.setOnOptionSelectedListener(new AutoUpdateIntervalListener(this));
        optionDialog.show(getSupportFragmentManager(), "D");
    }

    @OnClick
    void onAutoUpdateItemClick() {
        // Toggle handlers read the state before the click. Checked means the user is turning auto
        // update off, so the service is stopped and the interval row hidden, and the reverse when
        // unchecked. The switch and the preference then both get the negated value.
        boolean isChecked = mAutoUpdateItem.isChecked();
        Intent autoUpdateService = new Intent(this, AutoUpdateService.class);
        if (isChecked) {
            stopService(autoUpdateService);
            mAutoUpdateIntervalItem.setVisibility(View.GONE);
        } else {
            startService(autoUpdateService);
            mAutoUpdateIntervalItem.setVisibility(View.VISIBLE);
        }
        mAutoUpdateItem.setChecked(!isChecked);
        PrefsClient.putBoolean(this, "auto_update_weather", !isChecked);
    }

    @Override
    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = findViewById(android.R.id.content);
        getSupportActionBar().setTitle(getString(R.string.activity_title_settings));

        // The arrays must be loaded before loadSettings indexes them.
        loadStringArrays();

        loadSettings();

        // homeBgUri is set here, before any click can start the pick-and-crop flow that writes to
        // it.
        initHomeBgUri();
    }

    @OnClick
    void onCustomHomeBGItemClick() {
        // All four permissions must be granted before the picker opens. Otherwise an
        // explanation dialog is shown first. Below API 23 the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                showBgPicker();
            } else {
                PermissionDialog permissionDialog = new PermissionDialog(this, R.string.activity_settings_item_permission_description, R.string.dialog_content_permission_description_m_plus);
                AlertDialog.Builder builder = permissionDialog.getBuilder();
                builder.setPositiveButton(getString(R.string.dialog_positive_btn_text_permission_description_m_plus), new PermissionGrantClickListener(this));
                builder.setNegativeButton(getString(R.string.dialog_negative_btn_text_permission_description_m_plus), new DismissOnClickListener(this));
                // The dialog is not cancelable, so it closes only through one of its two buttons.
                builder.setCancelable(false);
                permissionDialog.show();
            }
        } else {
            showBgPicker();
        }
    }

    @OnClick
    void onEveningRemindItemClick() {
        boolean isChecked = mEveningRemindItem.isChecked();
        // Only the time row follows this switch, and the preference is saved under evening_remind.
        if (isChecked) {
            mEveningRemindTimeItem.setVisibility(View.GONE);
        } else {
            mEveningRemindTimeItem.setVisibility(View.VISIBLE);
        }
        mEveningRemindItem.setChecked(!isChecked);
        PrefsClient.putBoolean(this, "evening_remind", !isChecked);
    }

    @OnClick
    void onEveningRemindTimeItemClick() {
        // The stored time is split on the colon and parsed; for example, 20:00 gives hour 20 and
        // minute 0. Text without a colon or with non-numeric parts throws here. The last argument
        // puts the picker in 24-hour mode.
        String[] time = PrefsClient.getString(this, "evening_remind_time", "20:00").split(":");
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new EveningRemindTimeListener(this), Integer.parseInt(time[0]), Integer.parseInt(time[1]), true);
        timePickerDialog.setTitle(getString(R.string.dialog_title_set_evening_remind_time));
        // This library dialog is shown through the platform fragment manager, while OptionDialog
        // uses the support one.
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    @OnClick
    void onGrantedPermissionItemClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This is the same four-permission check as the background item. When all four are
            // granted, only a tip is shown and no dialog opens.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                showTip(getString(R.string.activity_settings_tip_permissions_granted));
                return;
            }
            PermissionDialog permissionDialog = new PermissionDialog(this, R.string.activity_settings_item_permission_description, R.string.dialog_content_permission_description_m_plus);
            AlertDialog.Builder builder = permissionDialog.getBuilder();
            builder.setPositiveButton(R.string.dialog_positive_btn_text_permission_description_m_plus, new PermissionGrantClickListener(this));
            builder.setNegativeButton(R.string.dialog_negative_btn_text_permission_description_m_plus, new CloseDialogListener(this));
            permissionDialog.show();
            return;
        }
        // Below API 23, permissions are granted at install, so this shows a dialog with different
        // content and a single confirm button.
        PermissionDialog permissionDialog = new PermissionDialog(this, R.string.activity_settings_item_permission_description, R.string.dialog_content_permission_description);
        permissionDialog.getBuilder().setPositiveButton(R.string.dialog_permission_description_action_btn_confirm, new CancelDialogListener(this));
        permissionDialog.show();
    }

    @OnClick
    void onLineTypeItemClick() {
        OptionDialog optionDialog = new OptionDialog();
        optionDialog.setOptions(getString(R.string.activity_settings_item_type_of_forecast_chart), chartTypes, PrefsClient.getInt(this, "line_type", 0));
        optionDialog.setOnOptionSelectedListener(new LineTypePicker(this));
        optionDialog.show(getSupportFragmentManager(), "D");
    }

    @OnClick
    void onLiveWallpaperItemClick() {
        LiveWallpaperSettingsActivity.start(this);
    }

    @OnClick
    void onMorningRemindItemClick() {
        boolean isChecked = mMorningRemindItem.isChecked();
        if (isChecked) {
            mMorningRemindTimeItem.setVisibility(View.GONE);
        } else {
            mMorningRemindTimeItem.setVisibility(View.VISIBLE);
        }
        mMorningRemindItem.setChecked(!isChecked);
        PrefsClient.putBoolean(this, "morning_remind", !isChecked);
    }

    @OnClick
    void onMorningRemindTimeItemClicl() {
        // Same parsing as the evening picker, with default 07:00 giving hour 7 and minute 0.
        String[] time = PrefsClient.getString(this, "morning_remind_time", "07:00").split(":");
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new MorningRemindTimeListener(this), Integer.parseInt(time[0]), Integer.parseInt(time[1]), true);
        timePickerDialog.setTitle(getString(R.string.dialog_title_set_morning_remind_time));
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    @OnClick
    void onNightRefreshModeItemClick() {
        boolean isChecked = mNightRefreshModeItem.isChecked();
        // Only the preference and the switch change; no service is started or stopped for this
        // setting.
        PrefsClient.putBoolean(this, "night_refresh_mode", !isChecked);
        mNightRefreshModeItem.setChecked(!isChecked);
    }

    @OnClick
    void onNotificationBackgroundColorItemClick() {
        // The picker starts from the stored color, using the same key and default as the row
        // description in loadSettings.
        new HSVColorPickerDialog(this, PrefsClient.getInt(this, "notification_background_color", 16777215), 16777215, new NotificationBackgroundColorListener(this)).show();
    }

    @OnClick
    void onNotificationItemClick() {
        // Stopping or starting NotificationService goes together with hiding or showing the same
        // four rows that loadSettings hides when the service is off.
        boolean isChecked = mNotificationItem.isChecked();
        Intent serviceIntent = new Intent(this, NotificationService.class);
        if (isChecked) {
            stopService(serviceIntent);

            mNotificationTextColorItem.setVisibility(View.GONE);
            mNotificationBackgroundColorItem.setVisibility(View.GONE);
            mStatusBarDisplayStyleItem.setVisibility(View.GONE);
            mNotificationStyleItem.setVisibility(View.GONE);
        } else {
            startService(serviceIntent);
            mNotificationTextColorItem.setVisibility(View.VISIBLE);
            mNotificationBackgroundColorItem.setVisibility(View.VISIBLE);
            mStatusBarDisplayStyleItem.setVisibility(View.VISIBLE);
            mNotificationStyleItem.setVisibility(View.VISIBLE);
        }
        mNotificationItem.setChecked(!isChecked);
        PrefsClient.putBoolean(this, "notification_service", !isChecked);
    }

    @OnClick
    void onNotificationStyleItemClick() {
        OptionDialog optionDialog = new OptionDialog();
        optionDialog.setOptions(getString(R.string.activity_settings_item_notification_style), notificationStyles, PrefsClient.getInt(this, "notification_style", 1));
        optionDialog.setOnOptionSelectedListener(new NotificationStyleListener(this));
        optionDialog.show(getSupportFragmentManager(), "D");
    }

    @OnClick
    void onNotificationTextColorItemClick() {
        // Unlike the other color rows, the third argument comes from the current theme's text
        // color through ThemeColorResolver.
        new HSVColorPickerDialog(this, PrefsClient.getInt(this, "notification_text_color", -1), new ThemeColorResolver(this).getTextColor(), new NotificationTextColorListener(this)).show();
    }

    @OnClick
    void onShowLivingIndexItemClick() {
        boolean isChecked = mShowLivingIndexItem.isChecked();
        // Only the switch and the show_living_index preference change.
        mShowLivingIndexItem.setChecked(!isChecked);
        PrefsClient.putBoolean(this, "show_living_index", !isChecked);
    }

    @OnClick
    void onStatusBarDisplayStyleItemClick() {
        OptionDialog optionDialog = new OptionDialog();
        optionDialog.setOptions(getString(R.string.activity_settings_item_status_bar_display), statusBarStyles, PrefsClient.getInt(this, "status_bar_display", 1));
        optionDialog.setOnOptionSelectedListener(new StatusBarDisplayPicker(this));
        optionDialog.show(getSupportFragmentManager(), "D");
    }

    @OnClick
    void onSwitchLanguageItemClick() {
        OptionDialog optionDialog = new OptionDialog();
        optionDialog.setOptions(getString(R.string.activity_settings_item_switch_language), languages, PrefsClient.getInt(this, "language", 0));
        optionDialog.setOnOptionSelectedListener(new LanguageSelectListener(this));
        optionDialog.show(getSupportFragmentManager(), "D");
    }

    @OnClick
    void onTempUnitsItemClick() {
        OptionDialog optionDialog = new OptionDialog();
        optionDialog.setOptions(getString(R.string.activity_settings_item_temp_units), tempUnits, PrefsClient.getInt(this, "temp_units", 0));
        optionDialog.setOnOptionSelectedListener(new TempUnitsPicker(this));
        optionDialog.show(getSupportFragmentManager(), "D");
    }

    @OnClick
    void onWeatherRemindItemClick() {
        boolean isChecked = mWeatherRemindItem.isChecked();
        Intent weatherReminderService = new Intent(this, RemindService.class);
        if (isChecked) {
            // Turning weather reminders off hides both sub-switches and both time rows, but leaves
            // the morning and evening preferences unchanged.
            stopService(weatherReminderService);

            mMorningRemindItem.setVisibility(View.GONE);
            mEveningRemindItem.setVisibility(View.GONE);
            mMorningRemindTimeItem.setVisibility(View.GONE);
            mEveningRemindTimeItem.setVisibility(View.GONE);
        } else {
            startService(weatherReminderService);

            mMorningRemindItem.setVisibility(View.VISIBLE);
            mEveningRemindItem.setVisibility(View.VISIBLE);
            // When reminders are turned back on, each time row reappears only if its own
            // sub-switch is checked, which matches what loadSettings would show.
            if (mMorningRemindItem.isChecked()) {
                mMorningRemindTimeItem.setVisibility(View.VISIBLE);
            }
            if (mEveningRemindItem.isChecked()) {
                mEveningRemindTimeItem.setVisibility(View.VISIBLE);
            }
        }
        mWeatherRemindItem.setChecked(!isChecked);
        PrefsClient.putBoolean(this, "weather_remind", !isChecked);
    }

    @OnClick
    void onWidgetBGColorItemClick() {
        // Uses the same stored key and default (16777215) that loadSettings uses for the widget
        // background row.
        new HSVColorPickerDialog(this, PrefsClient.getInt(this, "widget_bg_color", 16777215), 16777215, new WidgetBgColorPicker(this)).show();
    }

    @OnClick
    void onWidgetClickEventItemClick() {
        WidgetClickEventActivity.start(this);
    }

    @OnClick
    void onWidgetClockFontStyleItemClick() {
        OptionDialog optionDialog = new OptionDialog();
        optionDialog.setOptions(getString(R.string.activity_settings_item_widget_clock_font_style), clockFontStyles, PrefsClient.getInt(this, "widget_clock_font_style", 1));
        optionDialog.setOnOptionSelectedListener(new WidgetClockFontPicker(this));
        optionDialog.show(getSupportFragmentManager(), "D");
    }

    @OnClick
    void onWidgetTextColorItemClick() {
        // Starts from desk_widget_text_color with default -1, which matches the row description.
        new HSVColorPickerDialog(this, PrefsClient.getInt(this, "desk_widget_text_color", -1), -1, new WidgetTextColorListener(this)).show();
    }
}
