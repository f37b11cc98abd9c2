/*
 * Drives the widget click-event screen, where three hot spots (time, date and other) are each
 * bound to an app picked from a dialog list. A fake launcher entry labelled Clock is registered
 * with the package manager so that the list has a known first row. Each spot is clicked and a row
 * is picked. The test then checks the spot's summary, the label and package stored under that
 * spot's keys, and the broadcast sent after a pick. The helpers click, desc, findList and
 * lastBroadcast are shared with SettingsActivityTest.
 */
package com.obsara.pureweatherpro.ui;

import static com.obsara.pureweatherpro.ui.SettingsActivityTest.click;
import static com.obsara.pureweatherpro.ui.SettingsActivityTest.desc;
import static com.obsara.pureweatherpro.ui.SettingsActivityTest.findList;
import static com.obsara.pureweatherpro.ui.SettingsActivityTest.lastBroadcast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetClickEventActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the given row in the list of the most recently shown dialog. It then drains the main
     * looper so that the work posted by the click runs before the test asserts on preferences and
     * broadcasts.
     */
    private void pickApp(int position) {
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSpotPicksAnInstalledAppAndStoresItsLabelAndPackage() {
        ResolveInfo clock = new ResolveInfo();
        clock.nonLocalizedLabel = "Clock";
        clock.activityInfo = new ActivityInfo();
        clock.activityInfo.packageName = "org.sample.clock";
        clock.activityInfo.name = "org.sample.clock.Main";
        clock.activityInfo.applicationInfo = new ApplicationInfo();
        clock.activityInfo.applicationInfo.packageName = "org.sample.clock";
        // The entry is registered only for MAIN intents with the LAUNCHER category, so it is
        // listed the way an installed launcher app would be.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), clock);
        WidgetClickEventActivity activity = Robolectric.buildActivity(WidgetClickEventActivity.class).setup().get();
        assertEquals("Widget click events", activity.getSupportActionBar().getTitle());
        assertEquals("Default", desc(activity.mTimeSpotItem));
        assertEquals("None", desc(activity.mDateSpotItem));
        assertEquals("Weather", desc(activity.mOtherSpotItem));

        // Before any pick the spots show Default, None and Weather. After picking Clock, the time
        // spot stores both the display label and the package name under separate keys.
        click(activity.mTimeSpotItem);
        pickApp(0);
        assertEquals("Clock", desc(activity.mTimeSpotItem));
        assertEquals("Clock", PrefsClient.getString(app, "widget_hot_spot_time", null));
        assertEquals("org.sample.clock", PrefsClient.getString(app, "widget_time_spot", null));
        assertEquals("com.obsara.pureweatherpro.action_set_widget_click_listener", lastBroadcast(app));

        click(activity.mDateSpotItem);
        // Position 1 is not the fake app: picking it stores the label Weather with this app's own
        // package. So the row after Clock stands for this app itself.
        pickApp(1);
        assertEquals("Weather", PrefsClient.getString(app, "widget_hot_spot_date", null));
        assertEquals("com.obsara.pureweatherpro", PrefsClient.getString(app, "widget_date_spot", null));

        click(activity.mOtherSpotItem);
        // Binding Clock again, now to the third spot, shows that one app may serve several spots
        // at once.
        pickApp(0);
        assertEquals("Clock", desc(activity.mOtherSpotItem));
        assertEquals("org.sample.clock", PrefsClient.getString(app, "widget_other_spot", null));
    }
}
