/*
 * Draws a 270-degree arc whose radius is a quarter of the smaller side, and while refreshing it
 * moves the arc's start angle on every frame.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh spinner: a white arc that turns while refreshing and stands still otherwise.
 */
public class RefreshLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean refreshing;
    private float startAngle;

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setRefreshing(boolean refreshing) {
        // Does not redraw, so the spinning begins at the view's next draw.
        this.refreshing = refreshing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 4f;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawArc(oval, startAngle, 270, false, paint);
        if (refreshing) {
            // Each draw turns the arc 12 degrees and schedules the next draw about 16 ms later,
            // roughly 60 frames a second, so one full turn takes 30 frames. When refreshing is
            // false no further draw is scheduled and the arc stops.
            startAngle = (startAngle + 12) % 360;
            postInvalidateDelayed(16);
        }
    }
}
