package com.obsara.pureweatherpro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.SurfaceView;

import com.obsara.pureweatherpro.service.LiveWallpaperService;
import com.obsara.pureweatherpro.service.NotificationService;
import com.obsara.pureweatherpro.service.RemindService;
import com.obsara.pureweatherpro.service.WidgetClockSimpleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetUpdaterTest {

    /** Each broadcast the settings and screens send is heard by the service that registered for it. */
    @Test
    public void everyBroadcastReachesARunningReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(NotificationService.class);
        Robolectric.setupService(RemindService.class);
        Robolectric.setupService(WidgetClockSimpleService.class);
        Robolectric.setupService(LiveWallpaperService.class).onCreateEngine().onCreate(new SurfaceView(app).getHolder());

        WidgetUpdater.updateWidgets(app);
        WidgetUpdater.updateWidgetTextColor(app);
        WidgetUpdater.updateWidgetHotSpots(app);
        WidgetUpdater.updateWidgetClockFont(app);
        WidgetUpdater.updateNotification(app);
        WidgetUpdater.updateRemindAlarms(app);
        WidgetUpdater.updateLiveWallpaper(app);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(7, sent.size());
        for (Intent intent : sent) {
            boolean heard = false;
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                heard |= wrapper.getIntentFilter().hasAction(intent.getAction());
            }
            assertTrue(intent.getAction(), heard);
        }
    }
}
