/*
 * Runs one drawing thread for each lifetime of the surface. surfaceCreated starts a loop that
 * locks the canvas, lets the current effect paint a frame, posts it and sleeps 16 ms;
 * surfaceDestroyed stops that loop and joins it. setCallBack may be called from the UI thread at
 * any time, because the effect is read through a volatile field.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Animated weather background: while its surface exists, a drawing thread paints the current
 * WeatherBackgroundCallback about 60 times a second.
 */
public class DynamicWeatherView extends SurfaceView implements SurfaceHolder.Callback {
    private volatile WeatherBackgroundCallback callBack;
    private volatile boolean running;
    private Thread drawThread;

    public DynamicWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public WeatherBackgroundCallback getCallBack() {
        return callBack;
    }

    /** Swaps the effect; the next frame draws the new one. */
    public void setCallBack(WeatherBackgroundCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        drawThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    // lockCanvas can return null while the surface is not ready; that frame is
                    // skipped, but the loop still sleeps.
                    Canvas canvas = getHolder().lockCanvas();
                    if (canvas != null) {
                        // Read once, so a swap from setCallBack in the middle of a frame cannot
                        // make that frame use two effects.
                        WeatherBackgroundCallback effect = callBack;
                        if (effect != null) {
                            effect.draw(canvas);
                        }
                        getHolder().unlockCanvasAndPost(canvas);
                    }
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        // The interrupt cuts the sleep short, and join waits for any frame in progress to be
        // posted, so nothing draws on the surface after this method returns.
        drawThread.interrupt();
        try {
            drawThread.join();
        } catch (InterruptedException e) {
            // the thread ends on its own
        }
    }
}
