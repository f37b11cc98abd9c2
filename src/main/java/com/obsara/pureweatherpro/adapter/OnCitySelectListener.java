package com.obsara.pureweatherpro.adapter;

/**
 * Receives the row index of the city the user tapped.
 */
public interface OnCitySelectListener {
    void onCitySelected(int i);
}
