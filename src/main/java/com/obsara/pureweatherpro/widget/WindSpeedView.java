/*
 * Draws a white windmill and, while the wind speed is positive, animates it by advancing the blade
 * angle in every onDraw and requesting the next frame 30 ms later.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A windmill: a mast and three blades that turn faster the higher the wind speed (km/h).
 */
public class WindSpeedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int windSpeed;
    private float angle;

    public WindSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
        invalidate();
    }

    /**
     * Example for a 200 x 300 view: the hub sits at (100, 100), the blades are 90 px long and 18
     * px wide, and the mast is 11 px wide; at 20 km/h the blades turn 10 degrees per frame. With a
     * speed of 0 or less no further frame is posted, so setWindSpeed(0) stops the turning after
     * one more draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 3f;
        float blade = Math.min(getWidth() / 2f, cy) * 0.9f;
        paint.setStrokeWidth(blade / 8);
        canvas.drawLine(cx, cy, cx, getHeight(), paint);
        paint.setStrokeWidth(blade / 5);
        for (int i = 0; i < 3; i++) {
            double a = Math.toRadians(angle + 120 * i);
            canvas.drawLine(cx, cy, cx + (float) (blade * Math.cos(a)), cy + (float) (blade * Math.sin(a)), paint);
        }
        canvas.drawCircle(cx, cy, blade / 6, paint);
        if (windSpeed > 0) {
            // One degree per frame for each 2 km/h, at most a quarter turn per frame.
            angle = (angle + Math.min(90f, windSpeed / 2f)) % 360;
            postInvalidateDelayed(30);
        }
    }
}
