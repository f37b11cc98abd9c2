/*
 * Checks that PureApplication stores the device locale's country and language in preferences at
 * start and stores them again when the configuration changes.
 */
package com.obsara.pureweatherpro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.obsara.pureweatherpro.provider.PrefsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PureApplicationTest {

    @Test
    public void startAndConfigurationChangeStoreTheDeviceLocale() {
        PureApplication app = (PureApplication) RuntimeEnvironment.getApplication();
        assertEquals(Locale.getDefault().getCountry(), PrefsClient.getString(app, "default_country", null));
        assertEquals(Locale.getDefault().getLanguage(), PrefsClient.getString(app, "default_language", null));

        // The default locale is JVM-wide, so it is restored in finally to keep other tests
        // unaffected.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            // The Configuration passed here is blank, so the values checked below come from
            // Locale.getDefault(), here FRANCE: "FR" and "fr".
            app.onConfigurationChanged(new Configuration());
            assertEquals("FR", PrefsClient.getString(app, "default_country", null));
            assertEquals("fr", PrefsClient.getString(app, "default_language", null));
        } finally {
            Locale.setDefault(before);
        }
    }
}
