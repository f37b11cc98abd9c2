/*
 * Asks the package manager for the activities that answer the launcher intent, sorts them by
 * display name and keeps two parallel structures: the ResolveInfo list and a label array, so one
 * list position maps to both. Tapping a row builds an AppInfo from the label, the package name and
 * a freshly loaded icon, passes it to the listener and dismisses the dialog.
 */
package com.obsara.pureweatherpro.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.entity.AppInfo;

import java.util.Collections;
import java.util.List;

/**
 * Lists the installed apps that have a launcher entry, by name. A tap reports the app and closes
 * the dialog.
 */
public class AppSelectDialog extends AlertDialog implements AdapterView.OnItemClickListener {
    private final List<ResolveInfo> apps;
    private final String[] labels;
    private AppInfoSelectListener listener;

    public AppSelectDialog(Context context) {
        super(context);
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        apps = pm.queryIntentActivities(launcher, 0);
        // The list is sorted before the labels are read, so labels[i] always describes
        // apps.get(i).
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(pm).toString();
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(this);
        setTitle(R.string.dialog_title_select_app);
        setView(listView);
    }

    public void setListener(AppInfoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolveInfo app = apps.get(position);
        // The icon is loaded only for the chosen app, not for every row. The listener must be set
        // before any row is tapped.
        listener.onAppSelected(new AppInfo(labels[position], app.activityInfo.packageName,
                app.loadIcon(getContext().getPackageManager())));
        dismiss();
    }
}
