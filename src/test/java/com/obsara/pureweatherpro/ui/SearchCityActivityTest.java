/*
 * Checks the city search screen against the test server. A test types a name, taps Search, and
 * polls until the progress view hides. One match is stored as the main city and closes the screen,
 * and the same city cannot be added twice. Several matches are offered in a dialog. Server errors
 * and a stopped server show toasts. Blank input, back and cancel are covered too.
 */
package com.obsara.pureweatherpro.ui;

import static com.obsara.pureweatherpro.ui.PageTestSupport.SHANGHAI;
import static com.obsara.pureweatherpro.ui.PageTestSupport.idle;
import static com.obsara.pureweatherpro.ui.PageTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {
    private Context context;
    private SearchCityActivity activity;

    @Before
    public void setUp() {
        // reset starts the server, restores the shared click debounce flag and marks the guide as
        // seen.
        context = PageTestSupport.reset();
    }

    @After
    public void tearDown() {
        // One test stops the server, so it is started again to keep later tests working.
        TestServer.start();
    }

    /** Opens the search, types the name and taps Search. */
    private void search(String name) {
        activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        // Gives delayed work posted while the screen starts 600 ms to run before the input is
        // filled in.
        idle(600);
        activity.mInputEditText.setText(name);
        // The request runs on another thread, so callers must wait with awaitAnswer before
        // asserting.
        activity.findViewById(R.id.btn_search).performClick();
    }

    private void awaitAnswer() {
        // The progress view stays visible until the answer or error arrives, so its hiding marks
        // the end of the search.
        waitFor(() -> activity.mSearchingProgress.getVisibility() != View.VISIBLE);
    }

    @Test
    public void oneMatchIsAddedAsMainCityOnce() {
        search("Shanghai");
        awaitAnswer();
        assertEquals("Shanghai", CityStore.getInstance(context).getCityName(SHANGHAI));
        assertEquals(SHANGHAI, PrefsClient.getString(context, "main_city_id", ""));
        assertTrue(activity.isFinishing());

        search("Shanghai");
        awaitAnswer();
        // A second search opens a new activity, but CityStore already holds the city, so it only
        // shows a toast, stays open and stores no duplicate.
        assertEquals(context.getString(R.string.tips_already_added), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, CityStore.getInstance(context).getCities().size());
    }

    @Test
    public void severalMatchesAreListedToPickFrom() {
        search("Taizhou");
        awaitAnswer();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = PageTestSupport.findList(dialog.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        // The row is built straight from the adapter, so its text can be read without laying out
        // the list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Taizhou", ((TextView) row.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("China - CN101210601", ((TextView) row.findViewById(R.id.tv_country)).getText().toString());

        list.performItemClick(row, 1, 1);
        assertEquals("Taizhou", CityStore.getInstance(context).getCityName("CN101210601"));
        // Only the tapped match, index 1, is stored. The other Taizhou id stays absent.
        assertNull(CityStore.getInstance(context).getCityName("CN101191201"));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorsShowAToastAndBlankInputDoesNothing() {
        search("Atlantis");
        awaitAnswer();
        // The server answers this name with an error, which is shown with a ">_< " prefix, and the
        // screen stays open.
        assertEquals(">_< " + context.getString(R.string.error_code_unknown_city), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With the server stopped, the same text is searched again and now fails with the
        // no-network message.
        TestServer.stop();
        activity.findViewById(R.id.btn_search).performClick();
        awaitAnswer();
        assertEquals(">_< " + context.getString(R.string.error_code_no_network), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Whitespace-only input never shows the progress view, and even after a full second there
        // is no toast and no city stored.
        search("   ");
        assertEquals(View.GONE, activity.mSearchingProgress.getVisibility());
        idle(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(CityStore.getInstance(context).getCities().isEmpty());
    }

    @Test
    public void backAndCancelCloseTheSearch() {
        // An empty query is enough here, since only the close paths are checked.
        search("");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        search("");
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
