/*
 * Draws one wallpaper frame through its engine. The engine reposts it after each frame, which
 * forms the draw loop.
 */
package com.obsara.pureweatherpro.service;

class FrameRunnable implements Runnable {


    /**
     * 引擎
     */
    final LiveWallpaperEngine engine;

    /**
     * 构造
     *
     * @param engine LiveWallpaperEngine
     */
    FrameRunnable(LiveWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.drawFrame();
    }
}
