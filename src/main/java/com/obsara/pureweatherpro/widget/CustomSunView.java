/*
 * Keeps the sunrise and sunset strings as labels and turns them into the fraction of daylight
 * already passed, 0 at sunrise and 1 at sunset. setSunTime must run before startSunAnimation,
 * because the animator reads dayFraction when it starts. Each animation frame stores its value in
 * shownFraction and redraws. onDraw draws the upper half of an ellipse above a horizon that sits
 * two text heights above the bottom, and places the sun on it by that fraction.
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

import java.util.Calendar;

/**
 * The day's sun path: an arc from sunrise (left) to sunset (right) above a horizon line, and the
 * sun, which startSunAnimation moves along the arc from sunrise to where it stands now.
 */
public class CustomSunView extends View implements ValueAnimator.AnimatorUpdateListener {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String sunrise = "";
    private String sunset = "";
    private float dayFraction;
    private float shownFraction;

    public CustomSunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.argb(160, 255, 255, 255));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        sunPaint.setColor(Color.rgb(255, 213, 79));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Times as "HH:mm". */
    public void setSunTime(String sunrise, String sunset) {
        this.sunrise = sunrise;
        this.sunset = sunset;
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int rise = toMinutes(sunrise);
        int set = toMinutes(sunset);
        // Clamped to 0..1, so before sunrise the sun sits at the left end and after sunset at the
        // right end. The divisor is at least 1, so it never divides by zero when sunset is not
        // after sunrise. Example: rise 06:00 (360), set 18:00 (1080) and now 12:00 (720) give 360
        // / 720 = 0.5.
        dayFraction = Math.max(0f, Math.min(1f, (minutes - rise) / (float) Math.max(1, set - rise)));
    }

    private static int toMinutes(String time) {
        String[] parts = time.split(":");
        // Expects at least two colon-separated numeric parts; any other input throws from the
        // array index or from parseInt.
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    public void startSunAnimation() {
        // Each call makes a new animator that starts from 0, so the sun always replays from
        // sunrise.
        ValueAnimator animator = ValueAnimator.ofFloat(0, dayFraction);
        animator.setDuration(1500);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        shownFraction = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = textPaint.getTextSize();
        float horizon = getHeight() - 2 * text;
        float rx = getWidth() / 2f - 2 * text;
        float ry = horizon - text;
        // The oval is centred on the horizon, so the 180-degree arc that starts at 180 degrees
        // draws only its upper half.
        oval.set(getWidth() / 2f - rx, horizon - ry, getWidth() / 2f + rx, horizon + ry);
        canvas.drawLine(0, horizon, getWidth(), horizon, linePaint);
        canvas.drawArc(oval, 180, 180, false, linePaint);
        // Fraction 0 gives an angle of pi, the left end of the arc, and fraction 1 gives 0, the
        // right end. y is subtracted because screen y grows downward.
        double angle = Math.PI * (1 - shownFraction);
        float x = (float) (getWidth() / 2f + rx * Math.cos(angle));
        float y = (float) (horizon - ry * Math.sin(angle));
        canvas.drawCircle(x, y, text * 0.8f, sunPaint);
        canvas.drawText(sunrise, getWidth() / 2f - rx, getHeight() - text / 2, textPaint);
        canvas.drawText(sunset, getWidth() / 2f + rx, getHeight() - text / 2, textPaint);
    }
}
