/*
 * Builds the date and time strings the screens show: weekday names come from a string array,
 * Gregorian dates from SimpleDateFormat, and lunar dates from ICU ChineseCalendar fields spelled
 * with Chinese numerals.
 */
package com.obsara.pureweatherpro.helper;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import com.obsara.pureweatherpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class CalendarUtils {

    /**
     * Numerals 1 to 10 in order, so lunarNumber(n) takes index n - 1 and accepts only n from 1 to
     * 10.
     */
    private static final String LUNAR_NUMBERS = "一二三四五六七八九十";

    /**
     * 星期名称
     *
     * @param dayOfWeek Calendar.DAY_OF_WEEK (1 = Sunday); callers may pass today + 1 or + 2, so
     *                  values past 7 wrap to the next week
     */
    public static String getWeekdayName(Context context, int dayOfWeek) {
        String[] names = context.getResources().getStringArray(R.array.array_weekday_names);
        // The modulo wraps days past 7: 7 + 2 = 9 gives (9 - 1) % 7 = 1, the same name as for 2.
        // dayOfWeek must be at least 1, because 0 gives index -1.
        return names[(dayOfWeek - 1) % 7];
    }

    /**
     * 某天（"yyyy-MM-dd"）的星期名称, the same text as the int form for that day
     */
    public static String getWeekdayName(Context context, String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Locale.US keeps parsing independent of the user's language; an unparsable date
            // becomes an IllegalArgumentException whose message is the date.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
        return getWeekdayName(context, calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * 中文星期，如"星期一"; shown only for CN and TW
     */
    public static String getChineseWeekday(Context context, int dayOfWeek) {
        return "星期" + "日一二三四五六".charAt((dayOfWeek - 1) % 7);
    }

    /**
     * 今天的日期，如"12/16"
     */
    public static String getDateText() {
        return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 今天的农历日期，如"四月十五"
     */
    public static String getChineseDateText() {
        ChineseCalendar calendar = new ChineseCalendar(new Date());
        // ICU counts MONTH from 0, so 1 is added to get lunar months 1 to 12.
        int month = calendar.get(ChineseCalendar.MONTH) + 1;
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        // Months 1, 11 and 12 have names of their own; months 2 to 10 use the plain numeral.
        String monthText = month == 1 ? "正" : month == 11 ? "冬" : month == 12 ? "腊"
                : lunarNumber(month);
        String dayText;
        // Days run 1 to 30: 1 to 10 take the 初 prefix (10 gives 初十), 11 to 19 become 十 plus the
        // unit (15 gives 十五), 20 and 30 are the tens digit plus 十, and 21 to 29 take 廿 (21 gives
        // 廿一).
        if (day <= 10) {
            dayText = "初" + lunarNumber(day);
        } else if (day < 20) {
            dayText = "十" + lunarNumber(day - 10);
        } else if (day == 20 || day == 30) {
            dayText = lunarNumber(day / 10) + "十";
        } else {
            dayText = "廿" + lunarNumber(day - 20);
        }
        return (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + monthText + "月" + dayText;
    }

    private static String lunarNumber(int n) {
        return String.valueOf(LUNAR_NUMBERS.charAt(n - 1));
    }

    /**
     * 更新时间，如"08:30"
     */
    public static String formatUpdateTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 当前时间，如"2016-05-20 08:30"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * 当前语言是否为中文
     */
    public static boolean isChineseLocale(Context context) {
        // Matches on the language only, so both zh_CN and zh_TW count as Chinese.
        return context.getResources().getConfiguration().locale.getLanguage().equals("zh");
    }

    /**
     * 是否是夜间（18:00 - 6:00）
     */
    public static boolean isNightTime(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Uses the device's current hour, so 18:00 through 5:59 counts as night.
        return hour >= 18 || hour < 6;
    }
}
