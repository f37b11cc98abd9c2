/*
 * Paints 50 fast drops as streaks and 40 slow ice grains as 3 px dots, each set moved by its own
 * Particles in every frame.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsara.pureweatherpro.R;

/**
 * Sleet: rain drops mixed with small falling ice grains.
 */
public class SleetEffect extends WeatherBackgroundCallback {
    private final Particles drops = new Particles(50, 18, 28, random);
    private final Particles grains = new Particles(40, 4, 8, random);

    public SleetEffect(Context context, int width, int height) {
        super(context, width, height);
    }

    public SleetEffect(Context context, DynamicWeatherView view) {
        super(context, view);
    }

    @Override
    public int getColorResId() {
        return R.color.weather_sleet;
    }

    @Override
    protected void drawScene(Canvas canvas) {
        drops.step(width, height, 0.1f);
        grains.step(width, height, 0.05f);
        paint.setColor(0x90FFFFFF);
        paint.setStrokeWidth(2);
        drops.drawDrops(canvas, paint, 0.1f);
        // The shared paint keeps settings from earlier frames and from drawCloud, so every
        // attribute a shape relies on is set just before it is drawn.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xE0FFFFFF);
        for (int i = 0; i < grains.x.length; i++) {
            canvas.drawCircle(grains.x[i], grains.y[i], 3, paint);
        }
    }
}
