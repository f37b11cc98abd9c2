/*
 * Turns a downward drag into a pull-to-refresh gesture. setRefreshableHelper must be called first:
 * it builds the header, measures it and inserts it as child 0, and until then both touch methods
 * do nothing. onInterceptTouchEvent records the press and takes the gesture once the finger is
 * past the touch slop while the content is at its top. onTouchEvent then sizes the header and
 * switches between not-arrived and arrived. On release the view either refreshes or collapses, and
 * touches are ignored while refreshing until finishRefreshing runs.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull to refresh: a vertical layout whose first child is the header made by a
 * {@link RefreshHeaderProvider}. Pulling the content down while it is at its top grows the
 * header; releasing past the arrived height starts the refresh (state 36).
 */
public class RefreshableView extends LinearLayout {
    public static final int STATE_REFRESH_NORMAL = 33;
    public static final int STATE_REFRESH_NOT_ARRIVED = 34;
    public static final int STATE_REFRESH_ARRIVED = 35;
    public static final int STATE_REFRESHING = 36;

    private RefreshHeaderProvider refreshableHelper;
    private View refreshHeaderView;
    /**
     * Natural header height, measured once in setRefreshableHelper; refreshingHeight and
     * refreshArrivedStateHeight start from it unless they are set afterwards.
     */
    private int originRefreshHeight;
    /**
     * Collapsed header height, 0 unless set. The header is added at this height, so set it before
     * setRefreshableHelper for the first layout to use it; otherwise it applies from the next drag
     * or finishRefreshing.
     */
    private int refreshNormalHeight;
    private int refreshingHeight;
    private int refreshArrivedStateHeight;
    private int refreshState = STATE_REFRESH_NORMAL;
    /**
     * Shared by both touch methods: after an intercept, onTouchEvent gets no ACTION_DOWN, so the
     * drag is measured from the press recorded in onInterceptTouchEvent.
     */
    private float downY;
    private final int touchSlop;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshableHelper(RefreshHeaderProvider refreshableHelper) {
        this.refreshableHelper = refreshableHelper;
        refreshHeaderView = refreshableHelper.createHeaderView();
        // A 0 spec is UNSPECIFIED with size 0, so the header reports the height its content wants.
        refreshHeaderView.measure(0, 0);
        originRefreshHeight = refreshHeaderView.getMeasuredHeight();
        refreshingHeight = originRefreshHeight;
        refreshArrivedStateHeight = originRefreshHeight;
        addView(refreshHeaderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshNormalHeight));
    }

    public int getOriginRefreshHeight() {
        return originRefreshHeight;
    }

    public void setRefreshNormalHeight(int refreshNormalHeight) {
        this.refreshNormalHeight = refreshNormalHeight;
    }

    public void setRefreshingHeight(int refreshingHeight) {
        this.refreshingHeight = refreshingHeight;
    }

    public void setRefreshArrivedStateHeight(int refreshArrivedStateHeight) {
        this.refreshArrivedStateHeight = refreshArrivedStateHeight;
    }

    /**
     * Shows the header at its refreshing height; the state is set apart, with setRefreshState.
     */
    public void startRefresh() {
        setHeaderHeight(refreshingHeight);
    }

    public void finishRefreshing() {
        setHeaderHeight(refreshNormalHeight);
        setRefreshState(STATE_REFRESH_NORMAL);
    }

    /**
     * The provider is told only on a real change, so the many moves of one drag that stay arrived
     * notify it once.
     */
    public void setRefreshState(int refreshState) {
        if (this.refreshState != refreshState) {
            this.refreshState = refreshState;
            if (refreshableHelper != null) {
                refreshableHelper.onRefreshStateChanged(refreshHeaderView, refreshState);
            }
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeaderView.getLayoutParams();
        params.height = height;
        refreshHeaderView.setLayoutParams(params);
    }

    private boolean contentAtTop() {
        // Child 0 is the header, so the content is the last child; canScrollVertically(-1) is
        // false once it is scrolled to the top, and with no children the pull is allowed.
        View content = getChildAt(getChildCount() - 1);
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshableHelper == null || refreshState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return ev.getY() - downY > touchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshableHelper == null || refreshState == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so the header follows with some resistance.
                int pullY = (int) ((ev.getY() - downY) / 2);
                // Example: a move 300 px below the press gives pullY 150, and with an arrived
                // height of 120 the header grows to 150 and the state becomes arrived. If the
                // provider's resetRefreshHeights returns true, this view leaves the header height
                // alone for that move.
                if (!refreshableHelper.resetRefreshHeights(pullY)) {
                    setHeaderHeight(Math.max(refreshNormalHeight, pullY));
                }
                setRefreshState(pullY >= refreshArrivedStateHeight ? STATE_REFRESH_ARRIVED : STATE_REFRESH_NOT_ARRIVED);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an arrived release refreshes; the view then stays in STATE_REFRESHING,
                // ignoring touches, until finishRefreshing is called.
                if (refreshState == STATE_REFRESH_ARRIVED) {
                    startRefresh();
                    setRefreshState(STATE_REFRESHING);
                } else {
                    finishRefreshing();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
