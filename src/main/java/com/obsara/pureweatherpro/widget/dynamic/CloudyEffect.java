/*
 * Paints a fixed sun and three clouds that each slide right at their own speed and wrap around.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsara.pureweatherpro.R;

/**
 * Partly cloudy: a sun behind white clouds drifting to the right.
 */
public class CloudyEffect extends WeatherBackgroundCallback {

    public CloudyEffect(Context context, int width, int height) {
        super(context, width, height);
    }

    public CloudyEffect(Context context, DynamicWeatherView view) {
        super(context, view);
    }

    @Override
    public int getColorResId() {
        return R.color.weather_cloudy;
    }

    @Override
    protected void drawScene(Canvas canvas) {
        float r = Math.min(width, height) * 0.07f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFEB3B);
        canvas.drawCircle(width * 0.7f, height * 0.18f, r, paint);
        for (int i = 0; i < 3; i++) {
            float span = width + 6 * r;
            // Each cloud runs from -3r to width + 3r and wraps out of view, because its circles
            // reach only about 2r from x. Example: a 1000 x 1000 canvas gives r 70 and span 1420,
            // and cloud 1 moves 0.9 px per frame.
            float x = (i * span / 3 + frame * (0.6f + 0.3f * i)) % span - 3 * r;
            drawCloud(canvas, x, height * (0.15f + 0.08f * i), r * (1.2f - 0.2f * i), 0xD0FFFFFF);
        }
    }
}
