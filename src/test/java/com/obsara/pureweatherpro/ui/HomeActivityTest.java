/*
 * Launches the home screen under Robolectric against a local test server and checks it through its
 * fields and the shadows of the looper, application, dialogs and canvas. Launch writes first-run
 * defaults, starts two services and sends a new user to the guide. Once the guide has been seen,
 * the licence dialog appears on every launch. The tests also cover the city pages and their
 * indicator, the weather effect chosen from cached or previewed codes, the custom background file,
 * the toolbar and drawer menus, and the permission, pick and crop flow behind the drawer header
 * image. Static helpers here are reused by the guide test.
 */
package com.obsara.pureweatherpro.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.helper.ThemeColorResolver;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.service.AutoUpdateService;
import com.obsara.pureweatherpro.service.NotificationService;
import com.obsara.pureweatherpro.widget.dynamic.RainEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test needs the server running, because the activity may fetch weather as soon as
        // it launches.
        TestServer.start();
    }

    private HomeActivity launch() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() runs create, start and resume, but work posted on the main looper is still
        // pending, so it is flushed here.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Guide already shown: the licence check runs (and refuses) in every launch below. */
    private HomeActivity launchAfterGuide() {
        PrefsClient.putBoolean(context, "guide_shown", true);
        return launch();
    }

    private void addCities() {
        CityStore.getInstance(context).addCity(new City("CN101010100", "Beijing"));
        CityStore.getInstance(context).addCity(new City("CN101020100", "Shanghai"));
    }

    static String nextStarted(Activity activity) {
        // Pops the oldest activity start recorded by the shadow. Calling it twice checks two
        // starts in the order they happened.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String snackbarText(Activity activity) {
        // The snackbar is shown through a posted call, so the looper is idled before its text view
        // is looked up.
        shadowOf(getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static void clickMenu(HomeActivity activity, int id) {
        // performIdentifierAction sends the item to the activity's menu handler just like a real
        // tap.
        activity.toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    private static void clickNav(HomeActivity activity, int id) {
        activity.mNavigationView.getMenu().performIdentifierAction(id, 0);
        // The looper clock is advanced by 300 ms instead of only running due tasks, so anything
        // the navigation handler posts with a delay up to that long has also run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Index of the filled dot among the dots the indicator draws, and their count. */
    static int[] indicator(View indicator) {
        // A fixed 400×40 layout gives the view a size, so it draws without a real layout pass.
        indicator.layout(0, 0, 400, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888));
        indicator.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // The last circle drawn is taken to be the filled one, and all earlier circles are the
        // dots. With 4 pages on page 3, five circles are drawn, dots is 4, and the filled circle's
        // centerX matches circle 3.
        int dots = shadow.getCirclePaintHistoryCount() - 1;
        ShadowCanvas.CirclePaintHistoryEvent filled = shadow.getDrawnCircle(dots);
        assertEquals(Paint.Style.FILL, filled.paint.getStyle());
        for (int i = 0; i < dots; i++) {
            // Dots are matched by centerX alone, because they lie on a single row.
            if (shadow.getDrawnCircle(i).centerX == filled.centerX) return new int[]{i, dots};
        }
        // -1 means the filled circle lined up with no dot. Callers then fail on their index
        // assertion rather than here.
        return new int[]{-1, dots};
    }

    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static TextView dialogTitle(Dialog dialog) {
        return (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
    }

    @Test
    public void firstLaunchWritesDefaultsStartsServicesAndOpensGuide() {
        // Nothing is stored before this launch, so every preference asserted below was written by
        // the first-run path.
        HomeActivity activity = launch();

        assertEquals(new ThemeColorResolver(context).getTextColor(),
                PrefsClient.getInt(context, "notification_text_color", 0));
        assertEquals(1, PrefsClient.getInt(context, "notification_style", 0));
        assertFalse(PrefsClient.getBoolean(context, "is_first_launch", true));
        ShadowApplication app = shadowOf(activity.getApplication());
        // The service start queue is popped in order, so this also checks that NotificationService
        // starts before AutoUpdateService.
        assertEquals(NotificationService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(AutoUpdateService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(GuideActivity.class.getName(), nextStarted(activity));
        // no licence check before the guide has been shown
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeShowsOnePagePerCityAndSwipingChangesTheMainCity() throws Exception {
        addCities();
        // Shanghai's weather (code 305, rain) as the app keeps it from an earlier fetch
        URL url = new URL("http://" + System.getProperty("pureweather.api.host") + "/heweather/pro/weather?cityid=CN101020100");
        // The \A delimiter makes Scanner return the whole body as one token. That JSON is saved as
        // Shanghai's cached weather, so its page has data as soon as the activity launches.
        PrefsClient.putWeatherJson(context, "CN101020100", new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
        HomeActivity activity = launchAfterGuide();

        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        assertEquals("Shanghai", activity.mTopCityTextView.getText().toString());
        // Shanghai was added last, and the pager opens on its page, index 1.
        assertEquals(1, activity.mViewPager.getCurrentItem());
        int[] dots = indicator(activity.mIndicatorView);
        assertEquals(2, dots[1]);
        assertEquals(1, dots[0]);
        // The cached code 305 picks the rain effect, and the dynamic view stays visible because no
        // custom background exists.
        assertTrue(activity.mDynamicView.getCallBack() instanceof RainEffect);
        assertEquals("305", activity.currentWeatherCode);
        assertEquals(View.VISIBLE, activity.mDynamicView.getVisibility());

        // No idle is needed: the page listener updates the title, the stored main city and the
        // indicator while setCurrentItem runs.
        activity.mViewPager.setCurrentItem(0);
        assertEquals("Beijing", activity.mTopCityTextView.getText().toString());
        assertEquals("CN101010100", PrefsClient.getString(context, "main_city_id", ""));
        assertEquals(0, indicator(activity.mIndicatorView)[0]);
    }

    @Test
    public void customBackgroundFileReplacesTheEffect() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ".pureweather");
        dir.mkdirs();
        // The file is empty. Only its existence is checked, and that hides the effect view and
        // clears its callback.
        new FileOutputStream(new File(dir, "homebg.png")).close();
        HomeActivity activity = launchAfterGuide();

        assertEquals(View.INVISIBLE, activity.mDynamicView.getVisibility());
        assertEquals(null, activity.mDynamicView.getCallBack());
    }

    @Test
    public void noCityShowsTipWhoseActionOpensCityManager() {
        HomeActivity activity = launchAfterGuide();

        // With no city stored, the snackbar tip appears and its action opens the city manager.
        assertEquals("No city added yet", snackbarText(activity));
        activity.findViewById(R.id.snackbar_action).performClick();
        assertEquals(CityManageActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void toolbarMenuSharesPreviewsOpensSettingsAndExits() {
        PrefsClient.putBoolean(context, "area_selected", true);
        HomeActivity activity = launchAfterGuide();

        clickMenu(activity, R.id.menu_share);
        // No weather is cached, so sharing only shows a tip.
        assertEquals("No weather data to share yet", snackbarText(activity));

        clickMenu(activity, R.id.menu_weather_preview);
        Dialog preview = ShadowDialog.getLatestDialog();
        // Only the Dialog is available, so the list is found by walking its view tree.
        ListView list = findList(preview.getWindow().getDecorView());
        assertEquals(8, list.getAdapter().getCount());
        // Preview entry 3 applies weather code 305, the same rain effect that real weather with
        // that code gives, and then dismisses the dialog.
        shadowOf(list).performItemClick(3);
        assertTrue(activity.mDynamicView.getCallBack() instanceof RainEffect);
        assertEquals("305", activity.currentWeatherCode);
        assertFalse(preview.isShowing());

        clickMenu(activity, R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity));
        clickMenu(activity, R.id.menu_exit);
        assertTrue(activity.isFinishing());
    }

    private static ListView findList(View view) {
        // Searches depth first in child order and returns the first ListView found, or null if the
        // tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void drawerShowsCityCountOpensScreensAndBackClosesItFirst() {
        addCities();
        HomeActivity activity = launchAfterGuide();

        // The menu item's action view holds the number of stored cities as text.
        TextView count = (TextView) activity.mNavigationView.getMenu().findItem(R.id.nav_city_manage).getActionView();
        assertEquals("2", count.getText().toString());
        clickNav(activity, R.id.nav_city_manage);
        assertEquals(CityManageActivity.class.getName(), nextStarted(activity));
        clickNav(activity, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity));
        clickNav(activity, R.id.nav_about);
        assertEquals(AboutInfoActivity.class.getName(), nextStarted(activity));
        clickNav(activity, R.id.nav_skin);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("skin_picker"));

        // Passing false opens the drawer at once, without animating, so the back press below finds
        // it open.
        activity.mDrawerLayout.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // let the drawer slide shut, frame by frame
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.mDrawerLayout.computeScroll();
        }
        // The first back press only closed the drawer. The second one, with the drawer shut,
        // finishes the activity.
        assertFalse(activity.isFinishing());
        assertFalse(activity.mDrawerLayout.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerImageAsksForPermissionsThenPicksCropsAndRestores() throws Exception {
        HomeActivity activity = launchAfterGuide();
        ShadowActivity shadow = shadowOf(activity);

        // Without the permissions, tapping the header first shows an explanation dialog. Its
        // positive button requests all four permissions together.
        activity.navHeaderImage.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission description", dialogTitle(ask).getText().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(4, shadow.getLastRequestedPermission().requestedPermissions.length);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.navHeaderImage.performClick();
        // With all four permissions granted, the tap opens a choice dialog, and its positive
        // button starts an ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A picked image URI is handed back, and the activity answers by starting a crop request
        // that names an output file in EXTRA_OUTPUT.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File header = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(header);
        // The test writes a small 27×20 PNG into the crop output file, as the crop app would.
        // After a successful result, the header must show that image instead of the default
        // drawable.
        Bitmap.createBitmap(27, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertNotEquals(R.drawable.img_nav_header, shadowOf(activity.navHeaderImage.getDrawable()).getCreatedFromResId());

        activity.navHeaderImage.performClick();
        // The negative choice deletes the cropped file and puts the default header drawable back.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        assertFalse(header.exists());
        assertEquals(R.drawable.img_nav_header, shadowOf(activity.navHeaderImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refusedLicenceShowsBuyAndQuitAndQuitFinishes() {
        HomeActivity activity = launchAfterGuide();

        // The refusal dialog is the newest dialog right after launch.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Application not licensed", dialogTitle(dialog).getText().toString());
        assertEquals("Buy app", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Buy opens the store details page for this package. The dialog stays available
        // afterwards, so Quit is pressed on the same dialog and must finish the activity.
        assertEquals(Uri.parse("market://details?id=com.obsara.pureweatherpro"),
                shadowOf(activity).getNextStartedActivity().getData());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryReasonOffersRetryWhichChecksAgain() {
        HomeActivity activity = launchAfterGuide();

        // Calling the listener directly stands in for a refusal with this reason code. Its dialog
        // is posted, so the looper is idled before the dialog is read.
        new BillingCallbackListener(activity).dontAllow(291);
        shadowOf(getMainLooper()).idle();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(retry.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing Retry runs the check again, which produces a new dialog: the ordinary refusal
        // with Buy app.
        assertNotEquals(retry, again);
        assertEquals("Buy app", again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
