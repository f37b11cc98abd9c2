/*
 * Exercises CityStore and CityManager over the same stored data. That data is the city list, the
 * main city id and the area_selected flag in preferences, and per-city time rows in the content
 * provider. timeRows queries the provider directly, so row counts are checked apart from
 * CityStore's own getters. Times are updated only after the city is added.
 */
package com.obsara.pureweatherpro.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obsara.pureweatherpro.entity.City;
import com.obsara.pureweatherpro.manager.CityManager;
import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityStoreTest {
    /**
     * The provider's time table, one row per city, keyed by city_id.
     */
    private static final Uri TIME = Uri.parse("content://com.obsara.pureweatherpro.dataprovider/time");
    private final Context context = RuntimeEnvironment.getApplication();
    private final CityStore store = CityStore.getInstance(context);

    private int timeRows(String cityId) {
        // The id is bound as a selection argument; the cursor is closed once counted.
        Cursor c = context.getContentResolver().query(TIME, null, "city_id = ?", new String[]{cityId}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void addedCityBecomesMainCity() {
        store.addCity(new City("CN101010100", "Beijing"));
        store.addCity(new City("CN101020100", "Shanghai"));

        assertEquals(2, store.getCities().size());
        assertEquals("Beijing", store.getCityName("CN101010100"));
        // An id that was never added gives null rather than an empty name.
        assertNull(store.getCityName("CN000000000"));
        assertEquals("Shanghai", store.getMainCity().getCityName());
        assertEquals("CN101020100", PrefsClient.getString(context, "main_city_id", ""));
        // The false default means a true read proves the flag was written.
        assertTrue(PrefsClient.getBoolean(context, "area_selected", false));

        CityManager manager = CityManager.getInstance(context);
        assertEquals(2, manager.getCityCount());
        // Shanghai, added second, sits at index 1, so positions follow insertion order.
        assertEquals(1, manager.getMainPosition());
        manager.setMainPosition(0);
        // The expected City has a null name, so this passes only if City equality ignores the
        // name.
        assertEquals(new City("CN101010100", null), CityManager.getInstance(context).getMainCity());
        assertEquals(0, CityManager.getInstance(context).getMainPosition());

        store.addCity(new City("CN101020100", "Shanghai")); // again: no second row, main again
        assertEquals(2, store.getCities().size());
        // Re-adding an existing id makes it main again without adding a row, so the count stays 2.
        assertEquals(1, CityManager.getInstance(context).getMainPosition());
    }

    @Test
    public void removedCityLosesItsTimeRowAndTheLastClearsTheSelection() {
        store.addCity(new City("CN101010100", "Beijing"));
        store.addCity(new City("CN101020100", "Shanghai"));
        store.updateRefreshTime("CN101010100");
        store.updateUpdateTime("CN101010100");
        // Refresh and update times for one city share a single row.
        assertEquals(1, timeRows("CN101010100"));
        assertFalse(store.needsRefresh("CN101010100"));

        store.removeCity("CN101010100");
        assertEquals(0, timeRows("CN101010100"));
        assertEquals(0, store.getRefreshTime("CN101010100"));
        // With the row gone the refresh time reads 0, so the city counts as due for refresh.
        assertTrue(store.needsRefresh("CN101010100"));
        // The selection stays while one city remains.
        assertTrue(PrefsClient.getBoolean(context, "area_selected", false));

        store.removeCity("CN101020100");
        assertTrue(store.getCities().isEmpty());
        // A true default here means a false read proves the flag was written false, not just left
        // missing.
        assertFalse(PrefsClient.getBoolean(context, "area_selected", true));
    }
}
