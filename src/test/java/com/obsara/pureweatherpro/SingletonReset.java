/*
 * Sets each listed class's static instance field to null by reflection whenever Robolectric sets
 * up the application state.
 */
package com.obsara.pureweatherpro;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application for every test but keeps static fields, so the app's
 * singletons would hold the previous test's context. Before each test this drops them.
 */
public class SingletonReset implements TestEnvironmentLifecyclePlugin {
    private static final String[] SINGLETONS = {
            "com.obsara.pureweatherpro.db.dao.CityStore",
            "com.obsara.pureweatherpro.manager.CityManager",
            "com.obsara.pureweatherpro.manager.WeatherCache"};

    @Override
    public void onSetupApplicationState() {
        try {
            for (String name : SINGLETONS) {
                // The class is loaded without initialising it, so no static initialiser runs just
                // to clear the field; the thread's context class loader decides which copy of the
                // class is changed.
                Field field = Class.forName(name, false, Thread.currentThread().getContextClassLoader())
                        .getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A class that is missing or has no instance field fails the setup instead of being
            // skipped.
            throw new IllegalStateException(e);
        }
    }
}
