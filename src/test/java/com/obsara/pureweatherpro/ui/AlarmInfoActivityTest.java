/*
 * Opens AlarmInfoActivity with a city_id extra. The screen must list the alarms from the weather
 * JSON cached for that city and title the action bar with the city's stored name. When nothing is
 * cached for the id, the list gets no adapter at all.
 */
package com.obsara.pureweatherpro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.db.dao.CityStore;
import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmInfoActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so the list is filled by the
     * time this returns.
     */
    private AlarmInfoActivity open(String cityId) {
        Intent intent = new Intent(context, AlarmInfoActivity.class).putExtra("city_id", cityId);
        return Robolectric.buildActivity(AlarmInfoActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheAlarmsOfTheCachedWeather() {
        CityStore.getInstance(context).addCity(new City("CN101280101", "Guangzhou"));
        // The cached JSON holds one service block with two alarms, an active one and a lifted one,
        // so the adapter count must be 2.
        PrefsClient.putWeatherJson(context, "CN101280101", "{\"HeWeather data service 3.0\":[{\"status\":\"ok\","
                + "\"now\":{\"cond\":{\"code\":\"305\",\"txt\":\"Rain\"}},\"daily_forecast\":[],\"hourly_forecast\":[],"
                + "\"alarms\":[{\"type\":\"Rainstorm\",\"level\":\"Orange\",\"stat\":\"Active\",\"txt\":\"Heavy rain tonight\"},"
                + "{\"type\":\"Gale\",\"level\":\"Blue\",\"stat\":\"Lifted\",\"txt\":\"Strong wind\"}]}]}");
        AlarmInfoActivity alarms = open("CN101280101");

        assertEquals("Guangzhou", alarms.getSupportActionBar().getTitle().toString());
        ListAdapter adapter = alarms.mListView.getAdapter();
        assertEquals(2, adapter.getCount());
        // A null convertView forces a fresh row; the FrameLayout only serves as the parent for
        // inflation.
        View row = adapter.getView(1, null, new FrameLayout(context));
        // Row 1 is the second alarm. Its title joins type and level with a fixed suffix, its
        // content is the alarm's txt, and its status line puts a fixed label before stat.
        assertEquals("GaleBlue预警", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Strong wind", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("状态： Lifted", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void noCachedWeatherLeavesTheListEmpty() {
        // This id has no cached weather, and the activity then leaves the adapter null rather than
        // setting an empty one.
        assertNull(open("CN000000001").mListView.getAdapter());
    }
}
