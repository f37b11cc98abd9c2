/*
 * Reuses the whole curve chart and changes only the joining step, so each segment is a straight
 * line to the next point.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * The daily highs and lows as broken lines: straight segments between the days.
 */
public class CustomWeatherLine extends CustomWeatherCurve {

    public CustomWeatherLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addSegment(Path path, float x0, float y0, float x1, float y1) {
        path.lineTo(x1, y1);
    }
}
