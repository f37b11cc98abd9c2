/*
 * Caches the swatch view of one color row so a recycled row skips the lookup, together with the
 * owning adapter.
 */
package com.obsara.pureweatherpro.adapter;

import com.obsara.pureweatherpro.widget.CircleColorView;

public final class SkinColorViewHolder {
    final SkinColorAdapter adapter;
    CircleColorView colorView;

    public SkinColorViewHolder(SkinColorAdapter skinColorAdapter) {
        this.adapter = skinColorAdapter;
    }
}
