/*
 * Paints four dark clouds bobbing in place, 120 heavy drops, and a periodic lightning flash drawn
 * last so that it covers everything else.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsara.pureweatherpro.R;

/**
 * Thunderstorm: dark clouds, heavy rain and now and then a lightning flash.
 */
public class StormEffect extends WeatherBackgroundCallback {
    private final Particles drops = new Particles(120, 24, 36, random);

    public StormEffect(Context context, int width, int height) {
        super(context, width, height);
    }

    public StormEffect(Context context, DynamicWeatherView view) {
        super(context, view);
    }

    @Override
    public int getColorResId() {
        return R.color.weather_storm;
    }

    @Override
    protected void drawScene(Canvas canvas) {
        float r = Math.min(width, height) * 0.1f;
        for (int i = 0; i < 4; i++) {
            // The clouds sit at 0.15, 0.4, 0.65 and 0.9 of the width and bob up to 10 px sideways,
            // each one 40 frames behind the one before.
            drawCloud(canvas, width * (0.15f + 0.25f * i) + 10 * (float) Math.sin((frame + i * 40) / 50.0), height * 0.08f, r, 0xE037474F);
        }
        drops.step(width, height, 0.2f);
        paint.setColor(0xA0FFFFFF);
        paint.setStrokeWidth(2);
        drops.drawDrops(canvas, paint, 0.2f);
        // a flash lasting 6 frames every 150 frames
        if (frame % 150 < 6) {
            canvas.drawColor(0x60FFFFFF);
            paint.setColor(0xFFFFFDE7);
            paint.setStrokeWidth(4);
            float x = width * 0.6f;
            float step = height * 0.08f;
            // The bolt is a five-segment zigzag starting at 0.6 width and 0.1 height; each segment
            // goes one step down and half a step aside, alternating right and left. For example, a
            // height of 1000 gives 80 px steps and a bolt that ends at 500 px.
            for (int i = 0; i < 5; i++) {
                float nx = x + (i % 2 == 0 ? step / 2 : -step / 2);
                canvas.drawLine(x, height * 0.1f + i * step, nx, height * 0.1f + (i + 1) * step, paint);
                x = nx;
            }
        }
    }
}
