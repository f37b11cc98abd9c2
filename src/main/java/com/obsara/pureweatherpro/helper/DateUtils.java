/*
 * Static helpers grouped by the system service or resource they wrap: locale and skin choices are
 * looked up in fixed tables and preferences, theme colours are resolved from the current theme,
 * and keyboard, package, running-service and calendar queries go through the matching Android
 * managers.
 */
package com.obsara.pureweatherpro.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.provider.PrefsClient;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具类
 */
public class DateUtils {

    /**
     * The languages of array_support_languages; index 0 follows the system.
     */
    private static final Locale[] LANGUAGES = {null, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH};

    /**
     * The 15 skins in SkinPickerFragment order.
     */
    private static final int[] SKIN_THEMES = {R.style.AppTheme_Blue, R.style.AppTheme_LightBlue, R.style.AppTheme_Pink,
            R.style.AppTheme_Red, R.style.AppTheme_Purple, R.style.AppTheme_DeepPurple, R.style.AppTheme_Teal,
            R.style.AppTheme_DeepOrange, R.style.AppTheme_Green, R.style.AppTheme_Cyan, R.style.AppTheme_Orange,
            R.style.AppTheme_Indigo, R.style.AppTheme_Brown, R.style.AppTheme_BlueGrey, R.style.AppTheme_Black};

    /**
     * 切换语言; 0 uses the system locale PureApplication stored
     */
    public static void setLanguage(Context context, int language) {
        // Index 0 rebuilds the system locale from the language and country saved in preferences; 1
        // to 3 index LANGUAGES directly, and any other value throws
        // ArrayIndexOutOfBoundsException.
        Locale locale = language == 0
                ? new Locale(PrefsClient.getString(context, "default_language", ""), PrefsClient.getString(context, "default_country", ""))
                : LANGUAGES[language];
        // Both the JVM default and the resources configuration are set, so Locale.getDefault
        // formats, such as those in CalendarUtils, switch together with resource strings.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static int getSkinTheme(int skin) {
        // skin must be 0 to 14; the index is a position in SKIN_THEMES, so reordering that array
        // changes which theme each index gives.
        return SKIN_THEMES[skin];
    }

    public static int getPrimaryColor(Context context) {
        return getThemeAttrColor(context, R.attr.colorPrimary);
    }

    public static int getAccentColor(Context context) {
        return getThemeAttrColor(context, R.attr.colorAccent);
    }

    private static int getThemeAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so an attribute that points at a colour resource
        // yields the final ARGB value in data.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * @return {宽, 高} in pixels
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static void showKeyboard(View view, Context context) {
        // Focus comes first because the input method shows itself only for the focused view.
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /**
     * The decor view's token stands for the whole window, so the keyboard hides whichever view in
     * that window has focus.
     */
    public static void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 重启应用，使皮肤和语言生效: clears the task and starts the launcher screen again
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TASK works only together with NEW_TASK; it drops the app's existing activities so
        // the launcher screen starts in a fresh task, and NEW_TASK also lets a non-Activity
        // context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks up its own installed package, so the checked exception is turned into
            // an unchecked one instead of being declared by every caller.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 调试模式下总是从网络获取天气
     */
    public static boolean canUseCache(Context context) {
        // dev_mode defaults to false, so the cache is used unless that switch is on.
        return !PrefsClient.getBoolean(context, "dev_mode", false);
    }

    /**
     * 服务是否正在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names, so callers must pass the name with its package, as
        // ServiceManager does.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Compares both the year and the day of year in the default time zone, so the same day of
        // year in two different years does not match.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 同色，透明度换为 alpha (0-255)
     */
    public static int adjustAlpha(int color, int alpha) {
        // Keeps the low 24 RGB bits and puts alpha in the top byte: 0xFF2196F3 with alpha 128
        // gives 0x802196F3.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
