/*
 * Binding entry point for WidgetClickEventActivity: bind returns a new
 * WidgetClickEventActivityBinding built from the target, finder and source.
 */
package com.obsara.pureweatherpro.ui;

import butterknife.Unbinder;

public class WidgetClickEventActivity$$ViewBinder<T extends WidgetClickEventActivity> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
        return new WidgetClickEventActivityBinding<>(target, finder, source);
    }

}
