/*
 * Dialog fragment that shows a grid of fifteen skin colors and passes the saved skin index to the
 * adapter. Taps are handled by SkinItemClickListener. That listener reads the context captured
 * here in onAttach, so attachment must come before both view creation and any tap.
 */
package com.obsara.pureweatherpro.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.adapter.SkinColorAdapter;
import com.obsara.pureweatherpro.provider.PrefsClient;

public class SkinPickerFragment extends DialogFragment {

    private GridView gridView;
    /**
     * Package-visible so that SkinItemClickListener can use it; it is set in onAttach.
     */
    Context context;

    /**
     * Returns the fifteen colors in a fixed order, material_blue first and black last;
     * getResources needs the fragment to be attached.
     */
    private int[] getSkinColors() {
        Resources resources = getResources();
        return new int[]{resources.getColor(R.color.material_blue), resources.getColor(R.color.material_light_blue),
                resources.getColor(R.color.pink), resources.getColor(R.color.material_red),
                resources.getColor(R.color.material_purple), resources.getColor(R.color.material_deep_purple),
                resources.getColor(R.color.material_teal), resources.getColor(R.color.material_deep_orange),
                resources.getColor(R.color.green), resources.getColor(R.color.material_cyan),
                resources.getColor(R.color.material_orange), resources.getColor(R.color.material_indigo),
                resources.getColor(R.color.material_brown), resources.getColor(R.color.material_blue_gray),
                resources.getColor(R.color.black)};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, so it is done
        // first in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_skin_picker, container, false);
        this.gridView = ((GridView) view.findViewById(R.id.grid_view));
        // Uses the context saved by onAttach(Context). It is still null if that has not run yet.
        this.gridView.setAdapter(new SkinColorAdapter(this.context, getSkinColors(), PrefsClient.getInt(this.context, "current_skin", 8)));
        this.gridView.setOnItemClickListener(new SkinItemClickListener(SkinPickerFragment.this));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
