/*
 * Parcelable value for a saved city, so it can be passed in Intents and Bundles; its identity
 * rests on the id alone.
 */
package com.obsara.pureweatherpro.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved city: its id and name. Two City objects are the same city when their ids match.
 */
public class City implements Parcelable {
    private String cityId;
    private String cityName;

    public City(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, id then name; changing one
     * order without the other swaps the two values.
     */
    protected City(Parcel in) {
        cityId = in.readString();
        cityName = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof City)) {
            return false;
        }
        // The name is ignored, so two cities with equal ids but different names are equal, and two
        // null ids also count as equal.
        return cityId == null ? ((City) o).cityId == null : cityId.equals(((City) o).cityId);
    }

    @Override
    public int hashCode() {
        // Hashes only the id to stay consistent with equals; a null id hashes to 0.
        return cityId == null ? 0 : cityId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityId);
        dest.writeString(cityName);
    }
}
