/*
 * Drives the first-run guide under Robolectric through its public fields: the pager and its
 * indicator, two unit checkboxes and the confirm button. Confirming with no unit chosen only shows
 * a toast. Once a unit is chosen, confirming stores it, marks the guide as shown and finishes the
 * activity. A back press leaves the guide running.
 */
package com.obsara.pureweatherpro.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The click runs its listener at once, but toasts and other posted work wait on the paused
     * main looper, so the looper is idled before any assertion.
     */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fourPagesIndicatorFollowsAndConfirmSavesTheUnit() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Flushes work posted during setup so the indicator is drawn for page 0 before it is read.
        shadowOf(getMainLooper()).idle();

        assertEquals(4, guide.mViewPager.getAdapter().getCount());
        assertEquals(0, HomeActivityTest.indicator(guide.mIndicatorView)[0]);
        assertEquals(4, HomeActivityTest.indicator(guide.mIndicatorView)[1]);
        // Passing false for smoothScroll jumps straight to page 3, so the indicator updates
        // without any animation frames.
        guide.mViewPager.setCurrentItem(3, false);
        assertEquals(3, HomeActivityTest.indicator(guide.mIndicatorView)[0]);

        click(guide.mConfirmButton);
        assertEquals("Please choose a temperature unit", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());

        // the two boxes act as a radio pair
        click(guide.mCheckBox2);
        // Box 2 is checked first so this click must also clear it. Box 1 stores unit 0, and the -1
        // default below tells that apart from an unset preference.
        click(guide.mCheckBox1);
        assertTrue(guide.mCheckBox1.isChecked());
        assertFalse(guide.mCheckBox2.isChecked());
        click(guide.mConfirmButton);
        assertEquals(0, PrefsClient.getInt(context, "temp_units", -1));
        assertTrue(PrefsClient.getBoolean(context, "guide_shown", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backDoesNotLeaveTheGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Reading isFinishing right after the call works because a finish request is recorded
        // synchronously.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
    }
}
