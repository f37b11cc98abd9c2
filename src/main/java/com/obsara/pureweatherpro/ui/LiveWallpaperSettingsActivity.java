/*
 * Settings screen for the live wallpaper. A switch chooses between following the current weather
 * type and a type assigned from a list, and a button opens the system live wallpaper chooser. Both
 * settings are PrefsClient preferences that loadSettings reads at creation. Toggling the switch
 * rewrites its preference, shows or hides the assign row, and calls
 * WidgetUpdater.updateLiveWallpaper.
 */
package com.obsara.pureweatherpro.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.helper.EventLogger;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.widget.SimpleSelectItemView;
import com.obsara.pureweatherpro.widget.SwitchableItemView;

public class LiveWallpaperSettingsActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_enable)
    TextView mEnableButton;

    @BindView(R.id.item_follow_current_weather_type)
    SwitchableItemView mFollowCurrentWeatherTypeItem;

    @BindView(R.id.item_assign_weather_type)
    SimpleSelectItemView mAssignWeatherTypeItem;

    /**
     * Starts this screen from any Context with a plain explicit Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LiveWallpaperSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_wallpaper_settings;
    }

    @Override
    public void configureWindow() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.activity_title_live_wallpaper_settings);
        }
        // Before Lollipop, the enable button's background is tinted with the accent colour using
        // SRC_IN.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mEnableButton.getBackground().setColorFilter(
                    DateUtils.getAccentColor(this), PorterDuff.Mode.SRC_IN);
        }
        loadSettings();
    }

    private void loadSettings() {
        // Following defaults to true, so the assign row starts hidden. The assigned type is stored
        // as an index into array_weather_preview_names, default 0, and is shown as the row's
        // description even while the row is hidden.
        boolean followCurrentWeather = PrefsClient.getBoolean(this,
                "live_wallpaper_follow_current_weather_type", true);
        mFollowCurrentWeatherTypeItem.setChecked(followCurrentWeather);
        if (followCurrentWeather) {
            mAssignWeatherTypeItem.setVisibility(View.GONE);
        }
        String[] weatherTypeNames = getResources()
                .getStringArray(R.array.array_weather_preview_names);
        int position = PrefsClient.getInt(this,
                "assign_live_wallpaper_weather_type", 0);
        mAssignWeatherTypeItem.setDesc(weatherTypeNames[position]);
    }

    @OnClick(R.id.tv_enable)
    void onEnableButtonClick() {
        EventLogger.logEvent(this, "enableLiveWallpaper");
        // Any failure to start the chooser, such as no activity handling the action, is caught and
        // reported with a toast. The hint toast appears only after a successful start.
        try {
            Intent wallpaperIntent = new Intent();
            wallpaperIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            startActivity(wallpaperIntent);

            Toast.makeText(this, R.string.tip_enable_live_wallpaper, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "启动失败，检查系统动态壁纸程序是否被删除或被禁用", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.item_assign_weather_type)
    void onAssignWeatherTypeItemClick() {
        final String[] names = getResources()
                .getStringArray(R.array.array_weather_preview_names);
        final String[] codes = getResources()
                .getStringArray(R.array.array_weather_preview_codes);

        // Uses the same list dialog as HomeActivity's preview: rows come from names and the width
        // is 60% of screenSize[0]. WeatherTypeItemClickListener receives the names and the dialog.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_weather_preview, R.id
                .tv_name, names);
        ListView listView = new ListView(this);
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(adapter);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setView(listView);
        android.support.v7.app.AlertDialog dialog = builder.show();
        int[] screenSize = DateUtils.getScreenSize(this);
        Window window = dialog.getWindow();
        window.setLayout((int) (screenSize[0] * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);

        WeatherTypeItemClickListener itemClickListener =
                new WeatherTypeItemClickListener(this, names, dialog);
        listView.setOnItemClickListener(itemClickListener);
    }

    @OnClick(R.id.item_follow_current_weather_type)
    void onFollowCurrentWeatherTypeItemClick() {
        // Flips the stored value and the switch together. Example: when checked is true, false is
        // saved, the switch unchecks and the assign row is shown; when checked is false, true is
        // saved and the row is hidden.
        boolean checked = mFollowCurrentWeatherTypeItem.isChecked();
        PrefsClient.putBoolean(this,
                "live_wallpaper_follow_current_weather_type", !checked);
        mFollowCurrentWeatherTypeItem.setChecked(!checked);
        if (checked) {
            mAssignWeatherTypeItem.setVisibility(View.VISIBLE);
        } else {
            mAssignWeatherTypeItem.setVisibility(View.GONE);
        }
        // 更新动态壁纸
        WidgetUpdater.updateLiveWallpaper(this);
    }

}
