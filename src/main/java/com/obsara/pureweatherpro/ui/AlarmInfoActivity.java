/*
 * Lists the alarms of one city's cached weather under a toolbar titled with that city's name; the
 * city is chosen by the id passed to start.
 */
package com.obsara.pureweatherpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.adapter.AlarmAdapter;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.manager.WeatherCache;

public class AlarmInfoActivity extends BaseToolbarActivity {

    @BindView(R.id.list_view)
    ListView mListView;

    public static void start(Activity activity, String cityId) {
        Intent intent = new Intent(activity, AlarmInfoActivity.class);
        // Read back under the same key in onCreate; any other key would leave cityId null there.
        intent.putExtra("city_id", cityId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_info;
    }

    @Override
    public void configureWindow() {
        // The base class calls this before super.onCreate, so the flag is already set when
        // applyStatusBarTint reads it.
        setTranslucentStatus(true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String cityId = getIntent().getStringExtra("city_id");

        getSupportActionBar().setTitle(CityStore.getInstance(this).getCityName(cityId));

        Weather weather = WeatherCache.getInstance(this).getWeather(cityId);
        // Without cached weather, no adapter is set and the list stays empty.
        if (weather != null) {
            mListView.setAdapter(new AlarmAdapter(this, weather.alarms));
        }
    }
}
