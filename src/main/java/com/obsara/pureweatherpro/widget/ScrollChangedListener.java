/*
 * Callback with a scroll view's new and old horizontal and vertical offsets.
 */
package com.obsara.pureweatherpro.widget;

public interface ScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
