/*
 * Exercises the city management screen. It lists the saved cities with name, country and cached
 * temperature; shows a tip dialog on the first visit only; makes a tapped row the main city;
 * deletes a swiped row; and opens search from the fab. Swipes are driven by synthetic touch
 * events. Each delete is checked across every store it touches: CityStore, the provider's time
 * table, the cached weather JSON, WeatherCache and the main-city preference.
 */
package com.obsara.pureweatherpro.ui;

import static com.obsara.pureweatherpro.ui.PageTestSupport.BEIJING;
import static com.obsara.pureweatherpro.ui.PageTestSupport.SHANGHAI;
import static com.obsara.pureweatherpro.ui.PageTestSupport.addCity;
import static com.obsara.pureweatherpro.ui.PageTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CityManageActivityTest {
    private Context context;
    private CityManageActivity activity;

    @Before
    public void setUp() {
        context = PageTestSupport.reset();
    }

    /**
     * The tip flag is written before the activity is built, because the dialog is decided during
     * setup. The idle afterwards lets queued work run so the rows are bound.
     */
    private void launch(boolean tipShown) {
        PrefsClient.putBoolean(context, "location_manage_tips_showed", tipShown);
        activity = Robolectric.buildActivity(CityManageActivity.class).setup().get();
        idle(100);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws if called before launch has idled.
        return activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCitiesWithCountryAndTemperature() {
        addCity(BEIJING, "Beijing", true);
        addCity(SHANGHAI, "Shanghai", false);
        launch(true);

        assertEquals(View.INVISIBLE, activity.mNothingText.getVisibility());
        assertEquals(2, activity.mRecyclerView.getAdapter().getItemCount());
        assertEquals("Beijing", text(row(0), R.id.tv_city));
        assertEquals("China", text(row(0), R.id.tv_country));
        // Beijing was added with weather and shows its temperature; Shanghai was added without
        // weather and shows N/A.
        assertEquals("23°C", text(row(0), R.id.tv_temp));
        assertEquals("Shanghai", text(row(1), R.id.tv_city));
        assertEquals("N/A", text(row(1), R.id.tv_temp));
    }

    @Test
    public void withNoCitiesTheEmptyTextShows() {
        launch(true);
        assertEquals(View.VISIBLE, activity.mNothingText.getVisibility());
        assertEquals(View.INVISIBLE, activity.mRecyclerView.getVisibility());
    }

    @Test
    public void tipShowsOnTheFirstVisitOnly() {
        launch(false);
        // With the flag false, the dialog shows. Its positive button must dismiss it and record
        // the flag.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(tip.isShowing());
        assertTrue(PrefsClient.getBoolean(context, "location_manage_tips_showed", false));

        // Clears the recorded dialog, so the null check reflects only the second launch, which
        // must show no tip.
        ShadowDialog.reset();
        activity = Robolectric.buildActivity(CityManageActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingARowMakesItTheMainCityAndCloses() {
        addCity(BEIJING, "Beijing", false);
        addCity(SHANGHAI, "Shanghai", false);
        launch(true);

        row(0).performClick();
        // Tapping a row stores its city as main and finishes the screen.
        assertEquals(BEIJING, PrefsClient.getString(context, "main_city_id", ""));
        assertTrue(activity.isFinishing());
    }

    /**
     * Presses at the row's vertical middle and x=10, then drags right in ten moves of a twelfth of
     * the list width each. For a width of 1200 the moves reach 110, 210, up to 1010, and the
     * release is at 1010. The long idle lets the swipe animation and the delete complete.
     */
    private void swipe(int position) {
        View v = row(position);
        float y = v.getY() + v.getHeight() / 2f;
        float w = activity.mRecyclerView.getWidth();
        long t = SystemClock.uptimeMillis();
        activity.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            activity.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10 + w * i / 12, y, 0));
        }
        activity.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10 + w * 10 / 12, y, 0));
        idle(1000);
    }

    /**
     * Counts the rows for the city in the provider's time table, closing the cursor before
     * returning.
     */
    private int timeRows(String id) {
        Cursor c = context.getContentResolver().query(Uri.parse("content://com.obsara.pureweatherpro.dataprovider/time"),
                null, "city_id = ?", new String[]{id}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void swipingARowDeletesTheCity() {
        addCity(BEIJING, "Beijing", true);
        addCity(SHANGHAI, "Shanghai", true);
        launch(true);
        // The test relies on the city added last being the main city.
        assertEquals(SHANGHAI, PrefsClient.getString(context, "main_city_id", ""));

        // Deleting the main city must wipe it from every store and move the main city to the one
        // that remains.
        swipe(1);
        assertNull(CityStore.getInstance(context).getCityName(SHANGHAI));
        assertEquals(0, timeRows(SHANGHAI));
        assertEquals("", PrefsClient.getWeatherJson(context, SHANGHAI, ""));
        assertNull(WeatherCache.getInstance(context).getWeather(SHANGHAI));
        assertEquals(BEIJING, PrefsClient.getString(context, "main_city_id", ""));
        assertEquals(BEIJING, activity.cityManager.getMainCity().getCityId()); // what home shows on return
        TextView snack = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(context.getString(R.string.activity_city_manage_tip_city_delete_success), snack.getText().toString());
        assertEquals(1, activity.mRecyclerView.getAdapter().getItemCount());

        // Deleting the last city must clear the main city, set area_selected to false and show the
        // empty text.
        swipe(0);
        assertEquals("", PrefsClient.getString(context, "main_city_id", ""));
        assertFalse(PrefsClient.getBoolean(context, "area_selected", true));
        assertEquals(View.VISIBLE, activity.mNothingText.getVisibility());
    }

    @Test
    public void fabOpensTheSearch() {
        launch(true);
        activity.mFab.performClick();
        // The fab must start SearchCityActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCityActivity.class.getName(), next.getComponent().getClassName());
    }
}
