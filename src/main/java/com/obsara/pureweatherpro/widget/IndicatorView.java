/*
 * Listens to a ViewPager for its current position and draws count outline dots, spaced gap apart
 * and centred horizontally, plus one filled dot at the current position. count comes from setCount
 * and is not read from the pager, so the caller must keep it equal to the pager's page count. With
 * followScroll set, onPageScrolled supplies a fractional offset so the filled dot slides between
 * neighbouring dots.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the bound ViewPager; the dot of the current page is filled.
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private boolean followScroll;
    private int count;
    private int current;
    private float offset;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 12 * density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(density);
    }

    public void bindViewPager(ViewPager pager) {
        bindViewPager(pager, false);
    }

    /**
     * @param followScroll true moves the filled dot along while a page is dragged; false moves it
     *                     only when a page is selected
     */
    public void bindViewPager(ViewPager pager, boolean followScroll) {
        this.followScroll = followScroll;
        // Bound once per pager, however often this is called
        if (viewPager != pager) {
            viewPager = pager;
            // Binding the same pager again skips this step, so the listener is never added twice
            // to one pager.
            pager.addOnPageChangeListener(this);
        }
        // Reads the pager's current page right away, because the listener callbacks only report
        // later changes.
        current = pager.getCurrentItem();
        offset = 0;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followScroll) {
            current = position;
            offset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes one gap of width, and the height is one gap. Example: 4 pages at density
        // 2 need 96 px plus padding.
        int width = (int) (count * gap + getPaddingLeft() + getPaddingRight());
        int height = (int) (gap + getPaddingTop() + getPaddingBottom());
        // resolveSize lets an exact or smaller size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row of dots, whose first and last centres are (count - 1) * gap apart.
        // Example: width 200, 5 dots and gap 24 give startX = (200 - 96) / 2 = 52.
        float startX = (getWidth() - (count - 1) * gap) / 2;
        float y = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, y, radius, paint);
        }
        if (count > 0) {
            paint.setStyle(Paint.Style.FILL);
            // current + offset lets the filled dot sit between two outline dots during a followed
            // drag; for example, 1.5 is halfway from page 1 to page 2.
            canvas.drawCircle(startX + (current + offset) * gap, y, radius, paint);
        }
    }
}
