/*
 * Screen for choosing what the widget's time, date and other tap areas open. onCreate sets the
 * toolbar title and fills each row's description from stored preferences. Each row's click opens a
 * fresh AppSelectDialog whose listener is specific to that area, so a choice is routed to the
 * matching spot.
 */
package com.obsara.pureweatherpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.widget.AppSelectDialog;
import com.obsara.pureweatherpro.widget.SimpleSelectItemView;

public class WidgetClickEventActivity extends BaseToolbarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetClickEventActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.item_time_spot)
    SimpleSelectItemView mTimeSpotItem;

    @BindView(R.id.item_date_spot)
    SimpleSelectItemView mDateSpotItem;

    @BindView(R.id.item_other_spot)
    SimpleSelectItemView mOtherSpotItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_click_event;
    }

    @Override
    public void configureWindow() {
        setTranslucentStatus(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar can return null, so the title is set only when a bar exists.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.activity_title_widget_click_event);
        }

        // Reads the three bound fields, so it relies on them being set by the time super.onCreate
        // returns.
        refreshSpotItems();
    }

    private void refreshSpotItems() {
        // Each key has its own fallback when nothing is stored: the time spot shows the default
        // action, the date spot shows none, and the other spot shows the app name.
        mTimeSpotItem.setDesc(PrefsClient.getString(this, "widget_hot_spot_time", getString(R.string.action_default)));
        mDateSpotItem.setDesc(PrefsClient.getString(this, "widget_hot_spot_date", getString(R.string.none)));
        mOtherSpotItem.setDesc(PrefsClient.getString(this, "widget_hot_spot_other", getString(R.string.app_name)));
    }

    @OnClick
    void onTimeSpotItemClick() {
        // TimeSpotAppListener receives the app chosen in this dialog for the time area.
        AppSelectDialog dialog = new AppSelectDialog(this);
        dialog.setListener(new TimeSpotAppListener(this));
        dialog.show();
    }

    @OnClick
    void onDateSpotItemClick() {
        // Same flow as the time row, with DateSpotAppListener receiving the choice.
        AppSelectDialog dialog = new AppSelectDialog(this);
        dialog.setListener(new DateSpotAppListener(this));
        dialog.show();
    }

    @OnClick
    void onOtherSpotItemClick() {
        // Same flow again, with OtherSpotAppListener handling the remaining tap area.
        AppSelectDialog dialog = new AppSelectDialog(this);
        dialog.setListener(new OtherSpotAppListener(this));
        dialog.show();
    }

}
