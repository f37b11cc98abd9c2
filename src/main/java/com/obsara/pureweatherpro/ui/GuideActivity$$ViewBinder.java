/*
 * Butter Knife binder that builds and returns a GuideActivityBinding from the target activity,
 * finder and source.
 */
package com.obsara.pureweatherpro.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new GuideActivityBinding<>(target, finder, source);
    }
}
