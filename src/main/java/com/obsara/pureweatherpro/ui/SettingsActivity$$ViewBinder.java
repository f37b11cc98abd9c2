/*
 * Butter Knife view binder for SettingsActivity: bind passes the target, finder and source to
 * SettingsActivityBinding and returns that object as the Unbinder.
 */
package com.obsara.pureweatherpro.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new SettingsActivityBinding<>(target, finder, source);
    }
}
