/*
 * Butter Knife view binder for HomeActivity: each bind call returns a new HomeActivityBinding
 * built from the target, finder and source.
 */
package com.obsara.pureweatherpro.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) { return new HomeActivityBinding<>(target, finder, source); }
}
