/*
 * Builds NotificationService with Robolectric and checks the notification it posts under the id
 * read by posted(). ServiceTestSupport's shown() turns RemoteViews into a View, and text() and
 * visible() read that View. Weather comes from the local server through addCity. storedWeather and
 * storeWeather edit it before the service is built. Later setting changes reach the running
 * service through WidgetUpdater.updateNotification, an ACTION_TIME_TICK broadcast or a destroy,
 * followed by ServiceTestSupport.idle() so the service reposts before the checks.
 */
package com.obsara.pureweatherpro.service;

import static com.obsara.pureweatherpro.TestServer.addCity;
import static com.obsara.pureweatherpro.service.ServiceTestSupport.shown;
import static com.obsara.pureweatherpro.service.ServiceTestSupport.text;
import static com.obsara.pureweatherpro.service.ServiceTestSupport.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.helper.CalendarUtils;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.provider.PrefsClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() {
        context = ServiceTestSupport.reset();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification posted() {
        // Returns null when nothing is posted under this id, which the destroy test relies on.
        return shadowOf(manager).getNotification(950827);
    }

    @Test
    public void showsWeatherForecastAlarmAndChosenColours() {
        addCity("CN101010100", "Beijing");
        // Opaque ARGB colour ints that must come back unchanged as the text colour and the root's
        // ColorDrawable colour.
        PrefsClient.putInt(context, "notification_text_color", 0xFFFF0000);
        PrefsClient.putInt(context, "notification_background_color", 0xFF0000FF);
        Robolectric.buildService(NotificationService.class).create();

        Notification notification = posted();
        View normal = shown(notification.contentView);
        assertEquals("Beijing", text(normal, R.id.tv_location));
        // Condition, temperature and air quality are joined with two spaces; the exact spacing is
        // checked.
        assertEquals("Cloudy  23°C  Good", text(normal, R.id.tv_typeAndTempAndAQI));
        assertTrue(text(normal, R.id.tv_updateTime).startsWith("Updated "));
        assertEquals("GaleBlue预警", text(normal, R.id.tv_alarm));
        assertEquals(0xFFFF0000, ((TextView) normal.findViewById(R.id.tv_location)).getCurrentTextColor());
        assertEquals(0xFF0000FF, ((ColorDrawable) normal.findViewById(R.id.rootView_notification).getBackground()).getColor());

        // style 1 (default): the expanded view adds five days, today's slot named "Today"
        View more = shown(notification.bigContentView);
        assertEquals("Today", text(more, R.id.tv_week1));
        // Each slot shows low then high, "19°/26°" for today.
        assertEquals("19°/26°", text(more, R.id.tv_temp1));
        assertEquals("22°/28°", text(more, R.id.tv_temp2));

        PrefsClient.putInt(context, "notification_style", 0);
        WidgetUpdater.updateNotification(context);
        ServiceTestSupport.idle();
        // Style 0 drops the expanded view, so bigContentView is null after the repost.
        assertNull(posted().bigContentView);
    }

    @Test
    public void emptyAlarmListAndShortForecastStillShowTheWeather() throws Exception {
        addCity("CN101010100", "Beijing");
        JSONObject weather = TestServer.storedWeather("CN101010100");
        // An empty alarm array must give an empty alarm text rather than an error.
        weather.put("alarms", new JSONArray());
        // Keeps three forecast days, fewer than the expanded view's five slots.
        TestServer.keepForecastDays(weather, 3);
        TestServer.storeWeather("CN101010100", weather);
        Robolectric.buildService(NotificationService.class).create();

        View more = shown(posted().bigContentView);
        assertEquals("", text(more, R.id.tv_alarm));
        assertEquals("Today", text(more, R.id.tv_week1));
        assertEquals("22°/28°", text(more, R.id.tv_temp2));
    }

    @Test
    public void statusBarDisplaySetsSmallIconOnShowBroadcast() {
        addCity("CN101010100", "Beijing");
        Robolectric.buildService(NotificationService.class).create();
        // The icon depends on day or night, so the expected value uses the same CalendarUtils
        // check as the service.
        boolean night = CalendarUtils.isNightTime(context);
        assertEquals(night ? R.drawable.ic_cloudy_night : R.drawable.ic_cloudy, posted().icon);

        PrefsClient.putInt(context, "status_bar_display", 2);
        WidgetUpdater.updateNotification(context);
        ServiceTestSupport.idle();
        // Display 2 shows the temperature as an icon looked up by name: 23 °C gives
        // "ic_stat_temp_23".
        assertEquals(context.getResources().getIdentifier("ic_stat_temp_23", "drawable", context.getPackageName()), posted().icon);

        PrefsClient.putInt(context, "status_bar_display", 0);
        WidgetUpdater.updateNotification(context);
        ServiceTestSupport.idle();
        assertEquals(R.drawable.ic_unknow, posted().icon);
        // Display 0 shows a placeholder icon at minimum priority.
        assertEquals(Notification.PRIORITY_MIN, posted().priority);

        PrefsClient.putInt(context, "status_bar_display", 1);
        // addCity makes Taizhou the main city and fetches its sunny weather, so display 1 switches
        // to the sun icon.
        addCity("CN101210601", "Taizhou"); // sunny
        WidgetUpdater.updateNotification(context);
        ServiceTestSupport.idle();
        assertEquals(night ? R.drawable.ic_sun_night : R.drawable.ic_sun, posted().icon);
    }

    @Test
    public void noCityThenNoDataRedrawnOnMinuteTick() {
        Robolectric.buildService(NotificationService.class).create();
        View view = shown(posted().contentView);
        // With no city, only the no-city text shows and the icon is ic_na.
        assertTrue(visible(view, R.id.tv_noCity));
        assertTrue(!visible(view, R.id.ll_data));
        assertEquals(R.drawable.ic_na, posted().icon);

        // Added directly, with no fetch, so the city exists but has no stored weather.
        CityStore.getInstance(context).addCity(new City("CN101020100", "Shanghai"));
        // The minute tick is enough to redraw; no update call is made.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ServiceTestSupport.idle();
        view = shown(posted().contentView);
        assertTrue(visible(view, R.id.ll_data));
        assertTrue(!visible(view, R.id.tv_noCity));
        assertEquals("Shanghai", text(view, R.id.tv_location));
        assertEquals("No weather data", text(view, R.id.tv_noData));
    }

    @Test
    public void switchingOffRemovesNotification() {
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create();
        assertTrue(posted() != null);
        // Destroying the service must cancel its notification.
        controller.destroy();
        assertNull(posted());
    }
}
