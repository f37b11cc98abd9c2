/*
 * Shows one circular swatch for each entry of the colors array and marks the swatch at
 * selectedIndex as selected. Recycled rows reuse a SkinColorViewHolder kept in the view tag, so
 * each call only sets the color and the selected state again.
 */
package com.obsara.pureweatherpro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.CircleColorView;

public class SkinColorAdapter extends BaseAdapter {
    private Context context;
    private int[] colors;
    private int selectedIndex;

    /**
     * selectedIndex is the selected row. A value outside 0 to colors.length - 1 selects no swatch.
     */
    public SkinColorAdapter(Context context, int[] colors, int selectedIndex) {
        this.context = context;
        this.colors = colors;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // The row count follows the array length directly; an empty array shows no rows.
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SkinColorViewHolder colorViewHolder;
        if (view == null) {
            // Inflated with a null parent, so the layout params declared on the layout's root are
            // not applied.
            view = View.inflate(context, R.layout.item_skin_picker, null);
            colorViewHolder = new SkinColorViewHolder(this);
            colorViewHolder.colorView = (CircleColorView) view.findViewById(R.id.circle_view);
            view.setTag(colorViewHolder);
        } else {
            colorViewHolder = (SkinColorViewHolder) view.getTag();
        }

        colorViewHolder.colorView.setColor(colors[i]);
        // Set on every bind, including false, so a recycled view that showed the selected color
        // loses its mark.
        colorViewHolder.colorView.setSelected(i == selectedIndex);
        return view;
    }
}
