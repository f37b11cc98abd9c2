/*
 * Holds the three text views of one alarm row so a recycled row can skip findViewById.
 */
package com.obsara.pureweatherpro.adapter;

import android.widget.TextView;

public final class AlarmViewHolder {
    final AlarmAdapter adapter;
    TextView titleView;
    TextView contentView;
    TextView statusView;

    public AlarmViewHolder(AlarmAdapter adapter) {
        this.adapter = adapter;
    }
}
