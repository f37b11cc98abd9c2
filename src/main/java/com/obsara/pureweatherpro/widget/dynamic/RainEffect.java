/*
 * Paints 80 drops falling 18 to 30 px per frame as 2 px white streaks.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsara.pureweatherpro.R;

/**
 * Rain: drops falling as short slanted lines.
 */
public class RainEffect extends WeatherBackgroundCallback {
    /**
     * The field initializer runs after the superclass constructor, so the shared random already
     * exists at this point.
     */
    private final Particles drops = new Particles(80, 18, 30, random);

    public RainEffect(Context context, int width, int height) {
        super(context, width, height);
    }

    public RainEffect(Context context, DynamicWeatherView view) {
        super(context, view);
    }

    @Override
    public int getColorResId() {
        return R.color.weather_rain;
    }

    @Override
    protected void drawScene(Canvas canvas) {
        drops.step(width, height, 0.1f);
        paint.setColor(0x90FFFFFF);
        paint.setStrokeWidth(2);
        // Uses the same drift as step, so each streak slants the way its drop moves.
        drops.drawDrops(canvas, paint, 0.1f);
    }
}
