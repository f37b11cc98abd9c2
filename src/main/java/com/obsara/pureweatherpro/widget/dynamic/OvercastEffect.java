/*
 * Paints five clouds in two shades of grey that drift right across the upper sky at 0.3 to 0.7 px
 * per frame and wrap around.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsara.pureweatherpro.R;

/**
 * Overcast: grey clouds moving slowly across the whole sky.
 */
public class OvercastEffect extends WeatherBackgroundCallback {

    public OvercastEffect(Context context, int width, int height) {
        super(context, width, height);
    }

    public OvercastEffect(Context context, DynamicWeatherView view) {
        super(context, view);
    }

    @Override
    public int getColorResId() {
        return R.color.weather_overcast;
    }

    @Override
    protected void drawScene(Canvas canvas) {
        float r = Math.min(width, height) * 0.1f;
        for (int i = 0; i < 5; i++) {
            float span = width + 6 * r;
            // As in CloudyEffect, a cloud wraps between -3r and width + 3r, beyond the 1.75r its
            // circles reach, so it enters and leaves out of view.
            float x = (i * span / 5 + frame * (0.3f + 0.1f * i)) % span - 3 * r;
            drawCloud(canvas, x, height * (0.08f + 0.07f * i), r, i % 2 == 0 ? 0xC0B0BEC5 : 0xC090A4AE);
        }
    }
}
