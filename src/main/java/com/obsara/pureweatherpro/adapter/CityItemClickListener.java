package com.obsara.pureweatherpro.adapter;

import android.view.View;

/**
 * Turns a click anywhere on the row into a selection. It does nothing while no listener is
 * set.
 */
class CityItemClickListener implements View.OnClickListener {
    final CityManageAdapter adapter;
    final CityViewHolder holder;

    CityItemClickListener(CityManageAdapter adapter, CityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectListener != null) {
            adapter.selectListener.onCitySelected(holder.getAdapterPosition());
        }
    }
}
