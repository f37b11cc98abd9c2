/*
 * Handles a tap on a color in the skin picker grid: logs the switch, saves the tapped position as
 * the current skin, closes the dialog and restarts the app.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.EventLogger;

class SkinItemClickListener implements AdapterView.OnItemClickListener {


    SkinItemClickListener(SkinPickerFragment fragment) {
        this.fragment = fragment;
    }

    final SkinPickerFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EventLogger.logEvent(fragment.context, "switchSkin");
        // The grid position itself is stored as the skin number, using the context the fragment
        // kept from onAttach.
        PrefsClient.putInt(fragment.context, "current_skin", position);
        fragment.dismiss();
        DateUtils.restartApp(fragment.context);
    }
}
