/*
 * Drives the live wallpaper. While the wallpaper is visible it redraws the service's weather scene
 * in a loop on a Handler, and it listens for a broadcast that makes the service refresh the scene.
 * onCreate registers the receiver and the surface callback, and onVisibilityChanged starts or
 * stops the loop. drawFrame paints one frame and schedules the next, and onDestroy stops the loop
 * and unregisters the receiver. The Handler is created in the constructor, so it runs on the
 * looper of the thread that builds the engine.
 */
package com.obsara.pureweatherpro.service;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

class LiveWallpaperEngine extends WallpaperService.Engine {

    /**
     * 每帧之间的间隔时间，单位为毫秒。这个值越小，帧率越高。
     */
    private final int frameDelayMs = 5;

    /**
     * 画布对象
     */
    private Canvas canvas;

    /**
     * 用于循环绘制的 Handler
     */
    private Handler handler;

    /**
     * 广播接收器
     */
    private LiveWallpaperReceiver receiver;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 当前是否可见
     */
    private boolean visible;

    /**
     * 上一次 GC 时间
     */
    private long lastGcTime;

    /**
     * 上一帧绘制时间
     */
    private long lastDrawTime;

    /**
     * Surface 持有者
     */
    private SurfaceHolder surfaceHolder;

    /**
     * 这个 Runnable 对象负责不断绘制气象场景
     */
    private Runnable frameRunnable;

    /**
     * 服务
     */
    final LiveWallpaperService service;

    /**
     * 构造
     *
     * @param service LiveWallpaperService
     * @param context Context
     */
    public LiveWallpaperEngine(LiveWallpaperService service, Context context) {
        // WallpaperService.Engine is an inner class, so its constructor must be called on the
        // given service instance.
        service.super();
        this.service = service;
        // Because the GC clock starts at construction, the first forced collection happens on the
        // first frame drawn more than 5000 ms later.
        lastGcTime = System.currentTimeMillis();
        frameRunnable = new FrameRunnable(this);
        handler = new Handler();
        this.context = context;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        this.surfaceHolder = surfaceHolder;
        this.surfaceHolder.addCallback(new SurfaceCallback(this));
        receiver = new LiveWallpaperReceiver(service);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obsara.pureweatherpro.action_update_live_wallpaper");
        // The receiver is registered on the supplied context, and onDestroy unregisters it from
        // that same context.
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending frames stops the loop even if the engine was still visible.
        handler.removeCallbacks(frameRunnable);
        // The receiver stays null if onCreate never ran, and then there is nothing to unregister.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (visible) {
            // One post restarts the loop, and drawFrame then keeps rescheduling itself while the
            // engine is visible.
            handler.post(frameRunnable);
        } else {
            handler.removeCallbacks(frameRunnable);
            // 不可见时顺便要求一次 GC，释放部分内存。
            Runtime.getRuntime().gc();
        }
    }

    /**
     * 绘制一帧画面
     */
    final void drawFrame() {
        // This check ends the loop. Once visible is false, a frame that was already queued neither
        // draws nor reposts.
        if (visible) {
            // 先锁定并获取当前的画布对象。
            canvas = surfaceHolder.lockCanvas();

            // 接着判断气象场景对象是否为空，若不为空则在当前画布上绘制单帧画面。
            if (service.weatherScene != null) {
                // With a null scene the canvas is still locked and posted blank, and the loop
                // keeps running until a scene exists.
                service.weatherScene.draw(canvas);
                // 绘制完成之后，每 5 秒手动要求 GC
                lastDrawTime = System.currentTimeMillis();
                // Example: with lastGcTime 10000 and a frame at 15001, the difference 5001 exceeds
                // 5000, so GC runs and lastGcTime becomes 15001. A frame at 15000 would not
                // trigger it.
                if (lastDrawTime - lastGcTime > 5000) {
                    Runtime.getRuntime().gc();
                    lastGcTime = lastDrawTime;
                }
            }

            // 最后，对画布内容进行提交。
            surfaceHolder.unlockCanvasAndPost(canvas);

            // 先从 handler 中移除 frameRunnable，再将 frameRunnable 加入到 handler 中，延迟时间为 frameDelayMs，从而完成隔一段时间重复绘制一帧画面。
            handler.removeCallbacks(frameRunnable);
            // Removing before posting keeps at most one frame queued, even if onVisibilityChanged
            // also posted one. A 5 ms delay requests up to about 200 frames a second, and the real
            // rate is lower by the time each frame takes to draw and post.
            handler.postDelayed(frameRunnable, frameDelayMs);
        }

    }
}
