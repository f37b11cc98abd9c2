/*
 * Draws a colour swatch sized to the smaller side of the view. setColor stores the colour and asks
 * for a redraw, and the selected state adds white marks.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch: a filled circle; when selected, a white ring and centre dot mark it.
 */
public class CircleColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.GRAY;

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is 3 dp converted to pixels. It only affects the ring, because the fill
        // ignores it.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, r, paint);
        // Example: in a 60 px square r is 30, so the dot has radius 6 and the ring has radius 21.
        if (isSelected()) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r / 5f, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, r * 0.7f, paint);
        }
    }
}
