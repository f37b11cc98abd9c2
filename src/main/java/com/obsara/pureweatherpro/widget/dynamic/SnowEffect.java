/*
 * Paints 100 white flakes that fall 2 to 6 px per frame and all sway together.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsara.pureweatherpro.R;

/**
 * Snow: flakes drifting down and swaying.
 */
public class SnowEffect extends WeatherBackgroundCallback {
    private final Particles flakes = new Particles(100, 2, 6, random);

    public SnowEffect(Context context, int width, int height) {
        super(context, width, height);
    }

    public SnowEffect(Context context, DynamicWeatherView view) {
        super(context, view);
    }

    @Override
    public int getColorResId() {
        return R.color.weather_snow;
    }

    @Override
    protected void drawScene(Canvas canvas) {
        // The drift swings between -0.3 and 0.3 over about 377 frames. A flake's radius equals its
        // speed, so faster flakes are also bigger.
        flakes.step(width, height, 0.3f * (float) Math.sin(frame / 60.0));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xF0FFFFFF);
        for (int i = 0; i < flakes.x.length; i++) {
            canvas.drawCircle(flakes.x[i], flakes.y[i], flakes.speed[i], paint);
        }
    }
}
