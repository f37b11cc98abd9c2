/*
 * refreshChart copies the hourly forecasts into a temperature array and an hour-label array and
 * needs setHourForecastDataList first. onDraw then fits the temperatures between their own lowest
 * and highest values. Each hour gets an equal-width column with a dot and a temperature label at
 * its scaled height, a straight line back to the previous point, and its time along the bottom
 * edge.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obsara.pureweatherpro.entity.Weather;

import java.util.List;

/**
 * The hourly temperatures as a broken line, with the temperature above and the hour below each
 * point.
 */
public class HourWeatherLine extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Weather.HourlyForecast> hourForecasts;
    private float[] temps = new float[0];
    private String[] hours = new String[0];

    public HourWeatherLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setHourForecastDataList(List<Weather.HourlyForecast> hourForecasts) {
        this.hourForecasts = hourForecasts;
    }

    public void refreshChart() {
        temps = new float[hourForecasts.size()];
        hours = new String[hourForecasts.size()];
        for (int i = 0; i < hourForecasts.size(); i++) {
            // tmp must parse as a number and date must be at least 11 characters long, or this
            // throws.
            temps[i] = Float.parseFloat(hourForecasts.get(i).tmp);
            // "yyyy-MM-dd HH:mm" -> "HH:mm"
            hours[i] = hourForecasts.get(i).date.substring(11);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (temps.length == 0) {
            return;
        }
        float top = -Float.MAX_VALUE;
        float bottom = Float.MAX_VALUE;
        for (float t : temps) {
            top = Math.max(top, t);
            bottom = Math.min(bottom, t);
        }
        float text = textPaint.getTextSize();
        // Five text heights are reserved: two above the highest point for its label and three
        // below the lowest point for its label and the hour row. Example: height 400, text 24 and
        // temperatures from 18 to 26 give a scale of 280 / 8 = 35 px per degree.
        float scale = (getHeight() - 5 * text) / Math.max(1, top - bottom);
        float column = getWidth() / (float) temps.length;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < temps.length; i++) {
            float x = column * i + column / 2;
            float y = 2 * text + (top - temps[i]) * scale;
            if (i > 0) {
                // Each segment is drawn once its right end is known, joining it to the previous
                // point.
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, textPaint);
            canvas.drawText(Math.round(temps[i]) + "°", x, y - text / 2, textPaint);
            canvas.drawText(hours[i], x, getHeight() - text / 2, textPaint);
            lastX = x;
            lastY = y;
        }
    }
}
