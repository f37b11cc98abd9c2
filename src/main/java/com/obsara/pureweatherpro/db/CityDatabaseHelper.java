/*
 * Creates the city database at schema version 2. It has an added table of chosen cities and a time
 * table of per-city refresh and update times, both keyed by city id.
 */
package com.obsara.pureweatherpro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CityDatabaseHelper extends SQLiteOpenHelper {

    public CityDatabaseHelper(Context context) {
        super(context, "city", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE added(city_id TEXT PRIMARY KEY, city_name TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE time(city_id TEXT PRIMARY KEY," + "refresh_time TEXT," + "update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                // Moving from version 1 adds the update_time column that onCreate already includes
                // for new installs; any other old version is left unchanged.
                sqLiteDatabase.execSQL("alter table time add update_time TEXT");
                break;
            default:
                break;

        }
    }
}
