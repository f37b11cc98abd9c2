/*
 * Applies a chosen language index: saves it, shows its name from the activity's languages array,
 * applies it through DateUtils and restarts the app.
 */
package com.obsara.pureweatherpro.ui;

import com.obsara.pureweatherpro.provider.PrefsClient;
import com.obsara.pureweatherpro.helper.DateUtils;
import com.obsara.pureweatherpro.widget.ValueSelectListener;

class LanguageSelectListener implements ValueSelectListener {

    LanguageSelectListener(SettingsActivity activity) {
        this.activity = activity;
    }

    final SettingsActivity activity;

    @Override
    public void onValueSelected(int language) {
        PrefsClient.putInt(activity, "language", language);
        // An index outside languages throws here, after the preference is saved but before the
        // language is applied.
        activity.mSwitchLanguageItem.setDesc(activity.languages[language]);
        DateUtils.setLanguage(activity, language);
        DateUtils.restartApp(activity);
    }
}
