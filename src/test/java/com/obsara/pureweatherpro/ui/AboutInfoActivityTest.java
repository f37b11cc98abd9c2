/*
 * Checks the about screen: it shows the version string, prefers a header image file in external
 * storage over the bundled drawable, and its guide and rate rows launch GuideActivity and a market
 * intent for this package.
 */
package com.obsara.pureweatherpro.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.obsara.pureweatherpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AboutInfoActivityTest {

    @Test
    public void showsVersionAndHeaderImageAndOpensGuideAndStore() throws Exception {
        // An empty DrawerHeaderImg.png under .pureweather is created before launch. The test
        // checks only that the header drawable no longer comes from img_nav_header.
        File dir = new File(Environment.getExternalStorageDirectory(), ".pureweather");
        dir.mkdirs();
        new FileOutputStream(new File(dir, "DrawerHeaderImg.png")).close();
        AboutInfoActivity about = Robolectric.buildActivity(AboutInfoActivity.class).setup().get();

        assertEquals("Version 1.0 (1)", about.mVersionInfoTextView.getText().toString());
        ImageView header = (ImageView) about.findViewById(R.id.iv_header_img);
        assertNotEquals(R.drawable.img_nav_header, shadowOf(header.getDrawable()).getCreatedFromResId());

        about.findViewById(R.id.rl_guide).performClick();
        shadowOf(getMainLooper()).idle();
        // The helper gives the class name of the next activity the screen started.
        assertEquals(GuideActivity.class.getName(), HomeActivityTest.nextStarted(about));
        about.findViewById(R.id.rl_rate).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate row must open a VIEW intent on the market details URI for this package id.
        assertEquals(Uri.parse("market://details?id=com.obsara.pureweatherpro"), store.getData());
    }
}
