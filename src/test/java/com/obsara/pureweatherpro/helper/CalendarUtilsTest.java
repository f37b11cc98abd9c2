/*
 * Checks that CalendarUtils wraps weekday numbers past Saturday and gives the same name for a date
 * string as for its weekday number.
 */
package com.obsara.pureweatherpro.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

    /**
     * The weather page names "today + 1" and "today + 2", so days past Saturday wrap to Sunday,
     * and forecast dates must give the very text the int form gives (pages and widgets find
     * today's forecast by comparing the two).
     */
    @Test
    public void weekdayNamesWrapAndMatchForecastDates() {
        Context context = RuntimeEnvironment.getApplication();
        // 8 is Saturday (7) plus one and wraps to Sunday; 9 wraps to Monday.
        assertEquals("Sun", CalendarUtils.getWeekdayName(context, 8));
        assertEquals("Mon", CalendarUtils.getWeekdayName(context, 9));
        // 2016-05-20 was a Friday (Calendar.FRIDAY = 6)
        assertEquals(CalendarUtils.getWeekdayName(context, 6), CalendarUtils.getWeekdayName(context, "2016-05-20"));
        // The Chinese names wrap the same way: 8 gives the same text as 1.
        assertEquals(CalendarUtils.getChineseWeekday(context, 1), CalendarUtils.getChineseWeekday(context, 8));
    }
}
