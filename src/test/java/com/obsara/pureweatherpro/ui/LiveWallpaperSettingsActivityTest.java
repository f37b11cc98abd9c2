/*
 * Opens the live wallpaper settings screen and checks it through its item fields and the helpers
 * reused from the settings test. Turning off "follow current weather" shows the fixed-type row.
 * Choosing a type stores its index and shows the matching preview name. Each change sends the
 * wallpaper update broadcast. The enable button starts the system wallpaper chooser, and a failed
 * start is reported with a toast.
 */
package com.obsara.pureweatherpro.ui;

import static com.obsara.pureweatherpro.ui.SettingsActivityTest.click;
import static com.obsara.pureweatherpro.ui.SettingsActivityTest.desc;
import static com.obsara.pureweatherpro.ui.SettingsActivityTest.findList;
import static com.obsara.pureweatherpro.ui.SettingsActivityTest.lastBroadcast;
import static com.obsara.pureweatherpro.ui.SettingsActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.os.Looper;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LiveWallpaperSettingsActivity open() {
        return Robolectric.buildActivity(LiveWallpaperSettingsActivity.class).setup().get();
    }

    @Test
    public void followSwitchFixedTypeAndSetWallpaper() {
        LiveWallpaperSettingsActivity activity = open();
        assertEquals("Live wallpaper", activity.getSupportActionBar().getTitle());
        assertTrue(activity.mFollowCurrentWeatherTypeItem.isChecked());
        // Following is on by default, so the fixed-type row starts hidden.
        assertFalse(shown(activity.mAssignWeatherTypeItem));

        // Turning the switch off stores false, shows the fixed-type row and broadcasts so the
        // running wallpaper reloads.
        click(activity.mFollowCurrentWeatherTypeItem);
        assertFalse(PrefsClient.getBoolean(app, "live_wallpaper_follow_current_weather_type", true));
        assertTrue(shown(activity.mAssignWeatherTypeItem));
        assertEquals("com.obsara.pureweatherpro.action_update_live_wallpaper", lastBroadcast(app));

        click(activity.mAssignWeatherTypeItem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click passes position 2 and id 2 with no row view. The handler stores the index,
        // shows the name at that index in the preview array, and dismisses the dialog.
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PrefsClient.getInt(app, "assign_live_wallpaper_weather_type", 0));
        assertEquals(app.getResources().getStringArray(R.array.array_weather_preview_names)[2], desc(activity.mAssignWeatherTypeItem));
        assertFalse(dialog.isShowing());
        assertEquals("com.obsara.pureweatherpro.action_update_live_wallpaper", lastBroadcast(app));

        click(activity.mEnableButton);
        // Launching the chooser is paired with a toast telling the user to pick this app in the
        // list.
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Choose this app in the list to enable the live wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFixedTypeIsShownWhenNotFollowingAndAMissingChooserIsReported() {
        PrefsClient.putBoolean(app, "live_wallpaper_follow_current_weather_type", false);
        // With following off and type 1 stored, the row must be visible on open and show preview
        // name 1.
        PrefsClient.putInt(app, "assign_live_wallpaper_weather_type", 1);
        LiveWallpaperSettingsActivity activity = open();
        assertTrue(shown(activity.mAssignWeatherTypeItem));
        assertEquals(app.getResources().getStringArray(R.array.array_weather_preview_names)[1], desc(activity.mAssignWeatherTypeItem));

        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the chooser launch fails and the activity must show its failure toast.
        shadowOf(app).checkActivities(true);
        click(activity.mEnableButton);
        // The expected toast text is compared exactly as written.
        assertEquals("启动失败，检查系统动态壁纸程序是否被删除或被禁用", ShadowToast.getTextOfLatestToast());
    }
}
