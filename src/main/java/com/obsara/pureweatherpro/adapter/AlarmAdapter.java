/*
 * Feeds a list of weather alarms to a list view, one row per alarm showing a title, its text and
 * its status. Rows reuse recycled views through an AlarmViewHolder kept as the view's tag, so the
 * three TextView lookups run only when a row is first inflated.
 */
package com.obsara.pureweatherpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.entity.Weather;

import java.util.List;

public class AlarmAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private List<Weather.Alarm> alarms;

    public AlarmAdapter(Context context, List<Weather.Alarm> alarms) {
        this.alarms = alarms;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so item lookups through the adapter yield nothing; row
        // content is read straight from the alarms list in getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final AlarmViewHolder viewHolder;
        if (view == null) {
            // A row is inflated only when no recycled view is passed in; attachToRoot false leaves
            // it to the list view to add the row.
            view = inflater.inflate(R.layout.item_alarm, viewGroup, false);
            viewHolder = new AlarmViewHolder(this);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.statusView = (TextView) view.findViewById(R.id.tv_status);

            view.setTag(viewHolder);
        } else {
            viewHolder = (AlarmViewHolder) view.getTag();
        }

        Weather.Alarm alarm = alarms.get(i);
        // The title joins alarm type, level and a fixed suffix with no separator between them.
        viewHolder.titleView.setText(alarm.type + alarm.level + "预警");
        viewHolder.contentView.setText(alarm.txt);
        viewHolder.statusView.setText("状态： " + alarm.stat);

        return view;
    }
}
