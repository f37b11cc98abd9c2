/*
 * Paints six translucent horizontal bands of alternating strength that sway sideways, each
 * slightly out of step with the next.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsara.pureweatherpro.R;

/**
 * Fog: pale bands of mist swaying slowly from side to side.
 */
public class FogEffect extends WeatherBackgroundCallback {

    public FogEffect(Context context, int width, int height) {
        super(context, width, height);
    }

    public FogEffect(Context context, DynamicWeatherView view) {
        super(context, view);
    }

    @Override
    public int getColorResId() {
        return R.color.weather_fog;
    }

    @Override
    protected void drawScene(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        float band = height * 0.06f;
        for (int i = 0; i < 6; i++) {
            float shift = width * 0.15f * (float) Math.sin((frame + i * 30) / 80.0);
            paint.setColor(i % 2 == 0 ? 0x50FFFFFF : 0x38FFFFFF);
            // The bands reach 0.2 width past both edges, more than their 0.15 width sway, so no
            // edge ever shows. They start at 0.15 height, sit 1.8 band heights apart, and one full
            // sway takes about 503 frames.
            canvas.drawRect(-width * 0.2f + shift, height * 0.15f + i * band * 1.8f, width * 1.2f + shift, height * 0.15f + i * band * 1.8f + band, paint);
        }
    }
}
