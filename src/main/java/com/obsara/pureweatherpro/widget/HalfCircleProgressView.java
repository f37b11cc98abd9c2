/*
 * Stores a target value and a maximum, and animates a shown value from 0 up to the target. Each
 * frame redraws a faint full half ring and a yellow arc over it, whose sweep is shownValue /
 * maxValue of 180 degrees. setValue and setMaxValue do not redraw, so startProgressAnimation has
 * to follow them.
 */
package com.obsara.pureweatherpro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge: a half ring that fills from the left up to value / maxValue, with the value in its
 * middle. startProgressAnimation fills it from empty over one second.
 */
public class HalfCircleProgressView extends View implements ValueAnimator.AnimatorUpdateListener {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValue = 100f;
    private int value;
    private float shownValue;

    public HalfCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void startProgressAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, value);
        animator.setDuration(1000);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        shownValue = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The ring is centred on the bottom edge, so its radius is limited by half the width and
        // by the full height, less the stroke width.
        float r = Math.min(getWidth() / 2f, getHeight()) - stroke;
        oval.set(getWidth() / 2f - r, getHeight() - r, getWidth() / 2f + r, getHeight() + r);
        ringPaint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawArc(oval, 180, 180, false, ringPaint);
        ringPaint.setColor(Color.rgb(255, 202, 40));
        // The sweep is capped at 180 degrees when the value is above the maximum. Example: a value
        // of 60 out of 100 sweeps 108 degrees from the left end.
        canvas.drawArc(oval, 180, 180 * Math.min(1f, shownValue / maxValue), false, ringPaint);
        // The number's baseline sits one stroke width above the bottom edge, inside the arc.
        canvas.drawText(String.valueOf(Math.round(shownValue)), getWidth() / 2f, getHeight() - stroke, textPaint);
    }
}
