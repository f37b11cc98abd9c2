/*
 * refreshChart turns the daily forecasts into two float arrays and must follow
 * setForecastDataList. onDraw then scales both arrays against one shared vertical range, so highs
 * and lows share a single axis. Each day gets an equal-width column with its point at the column
 * centre. drawLine builds one path per series through addSegment, which subclasses override to
 * change how neighbouring points are joined.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obsara.pureweatherpro.entity.Weather;

import java.util.List;

/**
 * The daily highs and lows as two smooth curves, one point per day in equal columns, each point
 * labelled with its temperature.
 */
public class CustomWeatherCurve extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Weather.DailyForecast> forecasts;
    private float[] highs = new float[0];
    private float[] lows = new float[0];

    public CustomWeatherCurve(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setForecastDataList(List<Weather.DailyForecast> forecasts) {
        this.forecasts = forecasts;
    }

    public void refreshChart() {
        highs = new float[forecasts.size()];
        lows = new float[forecasts.size()];
        for (int i = 0; i < forecasts.size(); i++) {
            // The max and min strings must parse as numbers, or parseFloat throws.
            highs[i] = Float.parseFloat(forecasts.get(i).tmp.max);
            lows[i] = Float.parseFloat(forecasts.get(i).tmp.min);
        }
        invalidate();
    }

    /** Joins two neighbouring points; here with a curve that leaves and meets them level. */
    protected void addSegment(Path path, float x0, float y0, float x1, float y1) {
        // Both control points sit at the horizontal midpoint, each at the height of its own end,
        // so the curve is level at every point. Example: from (0,10) to (100,50) the control
        // points are (50,10) and (50,50).
        float mx = (x0 + x1) / 2;
        path.cubicTo(mx, y0, mx, y1, x1, y1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (highs.length == 0) {
            return;
        }
        // top is the highest high and bottom the lowest low, so both series fit between them.
        float top = -Float.MAX_VALUE;
        float bottom = Float.MAX_VALUE;
        for (int i = 0; i < highs.length; i++) {
            top = Math.max(top, highs[i]);
            bottom = Math.min(bottom, lows[i]);
        }
        float pad = textPaint.getTextSize() * 2;
        // A range below 1 degree is widened to 1, which keeps the scale finite when all
        // temperatures are equal.
        float range = Math.max(1, top - bottom);
        // Two text heights are kept free above and below for labels. Example: height 300, pad 48,
        // top 30 and bottom 10 give a scale of 204 / 20 = 10.2 px per degree.
        float scale = (getHeight() - 2 * pad) / range;
        float column = getWidth() / (float) highs.length;
        // High labels sit half a text height above their point and low labels one and a half below
        // it, because drawText places the baseline at y.
        drawLine(canvas, highs, top, scale, pad, column, Color.rgb(255, 183, 77), -textPaint.getTextSize() / 2);
        drawLine(canvas, lows, top, scale, pad, column, Color.rgb(129, 212, 250), textPaint.getTextSize() * 1.5f);
    }

    private void drawLine(Canvas canvas, float[] values, float top, float scale, float pad, float column,
                          int color, float labelOffset) {
        linePaint.setColor(color);
        Path path = new Path();
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < values.length; i++) {
            float x = column * i + column / 2;
            float y = pad + (top - values[i]) * scale;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                addSegment(path, lastX, lastY, x, y);
            }
            // The points are drawn with the white text paint, so they are filled white circles
            // whatever the colour of the series.
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, textPaint);
            canvas.drawText(Math.round(values[i]) + "°", x, y + labelOffset, textPaint);
            lastX = x;
            lastY = y;
        }
        canvas.drawPath(path, linePaint);
    }
}
