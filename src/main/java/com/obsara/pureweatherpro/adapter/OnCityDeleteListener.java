package com.obsara.pureweatherpro.adapter;

/**
 * Receives the row index of the city the user asked to delete.
 */
public interface OnCityDeleteListener {
    void onDeleteRequested(int i);
}
