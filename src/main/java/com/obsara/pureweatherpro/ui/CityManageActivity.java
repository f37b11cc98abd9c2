/*
 * Manages the saved city list: a RecyclerView of cities from CityManager, swipe-to-delete, a
 * button that opens city search, and a tip dialog. Each onResume reloads the adapter with the
 * current cities, and refreshList chooses between the empty message and the list, wiring the list
 * only on first use. Every refresh also asks WidgetUpdater to redraw the widgets.
 */
package com.obsara.pureweatherpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.adapter.CityManageAdapter;
import com.obsara.pureweatherpro.helper.ListDividerDecoration;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.manager.CityManager;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.widget.PermissionDialog;

public class CityManageActivity extends BaseToolbarActivity {

    @BindView(R.id.recycler_view_location)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_noLocationData)
    TextView mNothingText;
    @BindView(R.id.fab)
    FloatingActionButton mFab;

    /**
     * Set in onCreate; onResume and refreshList rely on it being non-null.
     */
    CityManager cityManager;
    /**
     * Created lazily on the first resume and kept for the activity's life; setCities replaces its
     * data each time.
     */
    CityManageAdapter cityListAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CityManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manage;
    }

    @Override
    public void configureWindow() {
        setTranslucentStatus(true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        cityManager = CityManager.getInstance(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.activity_title_city_manage);
        }

        // Shown on each creation while this preference is unset or false.
        if (!PrefsClient.getBoolean(this, "location_manage_tips_showed", false)) {
            showTipDialog();
        }
    }

    private void showTipDialog() {
        PermissionDialog permissionDialog = new PermissionDialog(this, R.string.dialog_title_tip, R.string.dialog_content_city_manage_tip);
        android.support.v7.app.AlertDialog.Builder builder = permissionDialog.getBuilder();
        builder.setPositiveButton(android.R.string.ok, new LocationTipDismissListener(this));
        // Not cancelable, so only the OK button dismisses it.
        builder.setCancelable(false);
        permissionDialog.show();
    }

    @OnClick(R.id.fab)
    void onFabClick() {
        SearchCityActivity.launchWithTransition(this, mFab);
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (cityListAdapter == null) {
            cityListAdapter = new CityManageAdapter(this, null);
        }
        // Reloaded on every resume, so cities added in the search screen appear on return.
        cityListAdapter.setCities(cityManager.getCities());
        refreshList();
    }

    final void refreshList() {

        // With no cities, the list is hidden as INVISIBLE, which keeps its space, and the empty
        // message shows.
        if (cityManager.getCities().size() == 0) {
            mNothingText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mNothingText.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A null adapter marks first use; setup runs only once, so decorations and swipe
            // helpers are not added twice.
            if (mRecyclerView.getAdapter() == null) {
                setupRecyclerView();
                mRecyclerView.setAdapter(cityListAdapter);
            } else {
                cityListAdapter.notifyDataSetChanged();
            }
        }

        // Runs on both branches, including when the list is empty.
        WidgetUpdater.updateWidgets(this);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        // No drag directions, only left and right swipes, which CityDeleteCallback handles.
        new ItemTouchHelper(new CityDeleteCallback(this, 0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)).attachToRecyclerView(mRecyclerView);
        cityListAdapter.setSelectListener(new CityManageCloseListener(this));
    }
}
