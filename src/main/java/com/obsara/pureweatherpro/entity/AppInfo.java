/*
 * Plain holder for one installed app offered as a widget tap target; the fields are public and
 * mutable, and the constructor only stores the three values.
 */
package com.obsara.pureweatherpro.entity;

import android.graphics.drawable.Drawable;

/**
 * An installed app that can be picked as a widget tap target: its label, package name and icon.
 */
public class AppInfo {
    public String appLabel;
    public String appPackageName;
    public Drawable appIcon;

    public AppInfo(String appLabel, String appPackageName, Drawable appIcon) {
        this.appLabel = appLabel;
        this.appPackageName = appPackageName;
        this.appIcon = appIcon;
    }
}
