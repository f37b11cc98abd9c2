/*
 * Runs app-wide setup when the process starts. It records the default locale's country and
 * language in PrefsClient, both at startup and on every configuration change, so the stored values
 * follow locale switches made while the app runs.
 */
package com.obsara.pureweatherpro.application;

import android.app.Application;
import android.content.res.Configuration;

import com.a.a.a.b_2;
import com.c.a.b;
import com.obsara.pureweatherpro.helper.AppInitializer;
import com.obsara.pureweatherpro.provider.PrefsClient;

import java.util.Locale;

public class PureApplication extends Application {

    /**
     * 将语言和国家信息存在PrefsClient里
     */
    public void saveLocaleSettings() {
        PrefsClient.putString(this, "default_country", Locale.getDefault().getCountry());
        PrefsClient.putString(this, "default_language", Locale.getDefault().getLanguage());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        saveLocaleSettings();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        b_2.a(this, "YOUR_APP_KEY");

        // Initialization gets the application context, which lives as long as the process.
        AppInitializer.getInstance().init(getApplicationContext());
        saveLocaleSettings();

        b.a(false);
    }
}
