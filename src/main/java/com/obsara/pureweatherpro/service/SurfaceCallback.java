/*
 * Forwards surface events from the wallpaper's SurfaceHolder to the service. Each size change
 * stores the new width and height and rebuilds the weather scene. Surface creation and destruction
 * are ignored.
 */
package com.obsara.pureweatherpro.service;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    /**
     * 引擎
     */
    final LiveWallpaperEngine engine;

    /**
     * 构造
     *
     * @param engine LiveWallpaperEngine
     */
    SurfaceCallback(LiveWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // do nothing
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The sizes are stored before the refresh, so the rebuilt scene sees the new dimensions.
        engine.service.screenWidth = width;
        engine.service.screenHeight = height;
        // 重置所有气象元素
        engine.service.refreshWeatherScene(false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // do nothing
    }
}
