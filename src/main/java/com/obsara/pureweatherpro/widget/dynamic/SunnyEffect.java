/*
 * Paints a sun with a pulsing pale glow and twelve rays turning around it.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsara.pureweatherpro.R;

/**
 * Clear sky: a sun whose rays turn slowly.
 */
public class SunnyEffect extends WeatherBackgroundCallback {

    public SunnyEffect(Context context, int width, int height) {
        super(context, width, height);
    }

    public SunnyEffect(Context context, DynamicWeatherView view) {
        super(context, view);
    }

    @Override
    public int getColorResId() {
        return R.color.weather_sunny;
    }

    @Override
    protected void drawScene(Canvas canvas) {
        float cx = width * 0.75f;
        float cy = height * 0.2f;
        float r = Math.min(width, height) * 0.08f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x40FFF59D);
        // The glow radius pulses between 1.5 and 1.7 times r over about 126 frames.
        canvas.drawCircle(cx, cy, r * (1.6f + 0.1f * (float) Math.sin(frame / 20.0)), paint);
        paint.setColor(0xFFFFEB3B);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStrokeWidth(r * 0.12f);
        // Twelve rays 30 degrees apart run from 1.3r to 1.9r and turn half a degree per frame, so
        // a full turn takes 720 frames; for example, a 1080 x 1920 canvas gives r of about 86 px.
        for (int i = 0; i < 12; i++) {
            double a = Math.toRadians(i * 30 + frame * 0.5);
            canvas.drawLine(cx + (float) Math.cos(a) * r * 1.3f, cy + (float) Math.sin(a) * r * 1.3f,
                    cx + (float) Math.cos(a) * r * 1.9f, cy + (float) Math.sin(a) * r * 1.9f, paint);
        }
    }
}
