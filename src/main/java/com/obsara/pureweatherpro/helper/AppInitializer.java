/*
 * Eager singleton: the one instance exists from class load, and init stores the context it is
 * given, with a second call replacing the first.
 */
package com.obsara.pureweatherpro.helper;

import android.content.Context;

/**
 * App-wide start-up state: holds the application context once the application has started.
 */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();
    private Context context;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
