/*
 * Base class for the effects. draw fills the canvas with the colour from getColorResId, calls
 * drawScene, then advances frame, which subclasses use as their clock. width and height are reread
 * from the canvas every frame, so the constructor values matter only before the first draw; the
 * view constructor reads a size that is 0 before layout. paint is shared and never reset, so each
 * scene sets every attribute it relies on.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One animated weather background. Each draw(Canvas) paints one frame on the sky colour and moves
 * the scene one step on; the sky colour also tints the navigation bar.
 */
public abstract class WeatherBackgroundCallback {
    protected final Context context;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Random random = new Random();
    protected int width;
    protected int height;
    /**
     * Starts at 0 and is incremented after drawScene, so the first frame sees 0.
     */
    protected int frame;

    public WeatherBackgroundCallback(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public WeatherBackgroundCallback(Context context, DynamicWeatherView view) {
        this(context, view.getWidth(), view.getHeight());
    }

    /** The sky colour of this weather. */
    public abstract int getColorResId();

    public void draw(Canvas canvas) {
        width = canvas.getWidth();
        height = canvas.getHeight();
        canvas.drawColor(context.getResources().getColor(getColorResId()));
        drawScene(canvas);
        frame++;
    }

    /** Draws the weather of this frame over the sky and moves it on. */
    protected abstract void drawScene(Canvas canvas);

    /** A cloud of three overlapping circles around (x, y). */
    protected void drawCloud(Canvas canvas, float x, float y, float size, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(x, y, size, paint);
        canvas.drawCircle(x - size, y + size * 0.3f, size * 0.7f, paint);
        canvas.drawCircle(x + size, y + size * 0.3f, size * 0.75f, paint);
    }
}
