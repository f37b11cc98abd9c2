/*
 * Checks the skin picker dialog end to end. With skin 3 stored, it opens the picker over a
 * settings screen, checks that the grid holds fifteen swatches and that only the stored one is
 * selected, then clicks swatch 2. That click must store the new index, dismiss the dialog and
 * start a task-clearing launch of the home screen. A fresh settings screen must then report the
 * pink primary color.
 */
package com.obsara.pureweatherpro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinPickerFragmentTest {

    @Test
    public void fifteenSwatchesMarkTheCurrentAndAPickRestartsInThatSkin() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsClient.putInt(app, "current_skin", 3);
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        new SkinPickerFragment().show(host.getSupportFragmentManager(), "skin_picker");
        // Showing a dialog fragment commits asynchronously, so the main looper is drained before
        // the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        SkinPickerFragment picker = (SkinPickerFragment) host.getSupportFragmentManager().findFragmentByTag("skin_picker");
        GridView grid = (GridView) picker.getDialog().findViewById(R.id.grid_view);
        assertEquals(15, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getView(3, null, grid).findViewById(R.id.circle_view).isSelected());
        assertFalse(grid.getAdapter().getView(8, null, grid).findViewById(R.id.circle_view).isSelected());

        // A null view is passed, so the grid's click handling has only the position and id to go
        // on, both 2 here.
        grid.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The fallback 8 differs from both 2 and the earlier 3, so a pick that wrote nothing
        // cannot pass this check.
        assertEquals(2, PrefsClient.getInt(app, "current_skin", 8));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("skin_picker"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // A new settings screen is built to confirm that stored index 2 now yields the pink color
        // resource as its primary color.
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(app.getResources().getColor(R.color.pink), DateUtils.getPrimaryColor(restarted));
    }
}
