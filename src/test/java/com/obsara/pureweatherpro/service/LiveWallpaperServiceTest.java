/*
 * Runs LiveWallpaperService's engine against a hand-made SurfaceHolder. engine.onCreate registers
 * its callback with the holder, and the test then calls surfaceChanged itself. Becoming visible
 * draws frames, counted as the engine posts them. The scene follows the main city's current
 * weather, or the type assigned in preferences. WidgetUpdater.updateLiveWallpaper makes the
 * running service read them again. Both tests call ServiceTestSupport.reset() first so no city or
 * setting from another test leaks in.
 */
package com.obsara.pureweatherpro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.obsara.pureweatherpro.TestServer;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.widget.dynamic.CloudyEffect;
import com.obsara.pureweatherpro.widget.dynamic.SnowEffect;
import com.obsara.pureweatherpro.widget.dynamic.SunnyEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    /** The wallpaper surface: hands out a bitmap canvas and counts the frames posted. */
    static class Holder implements SurfaceHolder {
        /**
         * Sized to match getSurfaceFrame, so frames are drawn into a bitmap of the reported size.
         */
        final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        /**
         * Kept so the test can drive surface events itself.
         */
        SurfaceHolder.Callback callback;
        int frames;

        @Override public void addCallback(Callback c) { callback = c; }
        @Override public void removeCallback(Callback c) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int w, int h) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean on) { }
        /**
         * Every lock returns the same canvas; only posts are counted.
         */
        @Override public Canvas lockCanvas() { return canvas; }
        @Override public Canvas lockCanvas(Rect dirty) { return canvas; }
        @Override public void unlockCanvasAndPost(Canvas c) { frames++; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 100, 200); }
        @Override public Surface getSurface() { return null; }
    }

    @Test
    public void drawsMainCityWeatherOrAssignedTypeAfterSettingsBroadcast() {
        Context context = ServiceTestSupport.reset();
        // Blocks until the server's weather is stored, so following mode has data to choose a
        // scene from.
        TestServer.addCity("CN101010100", "Beijing");
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        LiveWallpaperEngine engine = (LiveWallpaperEngine) service.onCreateEngine();
        Holder holder = new Holder();
        engine.onCreate(holder);
        // Reports the same 100 × 200 size as the holder's frame.
        holder.callback.surfaceChanged(holder, 0, 100, 200);
        // following the current weather (default): Beijing is cloudy
        assertTrue(service.weatherScene instanceof CloudyEffect);

        engine.onVisibilityChanged(true);
        ServiceTestSupport.idle();
        // Running the looper's pending tasks once after becoming visible posts exactly one frame.
        assertEquals(1, holder.frames);

        // settings: stop following, assign snow (index 5 of the preview codes)
        PrefsClient.putBoolean(context, "live_wallpaper_follow_current_weather_type", false);
        PrefsClient.putInt(context, "assign_live_wallpaper_weather_type", 5);
        // The settings only reach the running service through this update call and the idle that
        // delivers it.
        WidgetUpdater.updateLiveWallpaper(context);
        ServiceTestSupport.idle();
        assertTrue(service.weatherScene instanceof SnowEffect);

        engine.onVisibilityChanged(false);
        // Hiding then destroying mirrors the system's order and leaves no drawing scheduled.
        engine.onDestroy();
    }

    @Test
    public void followingWithoutCityDrawsDefaultScene() {
        ServiceTestSupport.reset();
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        service.refreshWeatherScene(false);
        // Following is the default; with no city there is no weather to follow, so the sunny scene
        // is drawn.
        assertTrue(service.weatherScene instanceof SunnyEffect);
    }
}
