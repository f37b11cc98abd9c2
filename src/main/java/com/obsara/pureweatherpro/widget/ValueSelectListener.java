/*
 * Single callback that hands over a chosen position as an index.
 */
package com.obsara.pureweatherpro.widget;

/**
 * Receives the index picked in an {@link OptionDialog}.
 */
public interface ValueSelectListener {
    void onValueSelected(int index);
}
