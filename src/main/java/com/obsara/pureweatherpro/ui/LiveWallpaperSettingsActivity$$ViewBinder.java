/*
 * Butter Knife view binder for LiveWallpaperSettingsActivity: each bind call returns a new
 * LiveWallpaperSettingsUnbinder built from the target, finder and source.
 */
package com.obsara.pureweatherpro.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LiveWallpaperSettingsActivity$$ViewBinder<T extends LiveWallpaperSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) { return new LiveWallpaperSettingsUnbinder<>(target, finder, source); }
}
