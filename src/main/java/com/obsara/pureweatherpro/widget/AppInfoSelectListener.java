/*
 * Callback through which the app chooser returns the entry the user tapped.
 */
package com.obsara.pureweatherpro.widget;

import com.obsara.pureweatherpro.entity.AppInfo;

/**
 * Receives the app picked in an {@link AppSelectDialog}.
 */
public interface AppInfoSelectListener {
    void onAppSelected(AppInfo appInfo);
}
