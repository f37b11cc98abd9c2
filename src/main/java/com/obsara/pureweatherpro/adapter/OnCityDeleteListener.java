package com.obsara.pureweatherpro.adapter;

/**
 * Receives the row index of the city the user tapped.
 */
public interface OnCityDeleteListener {
    void onCitySelected(int i);
}
