package com.obsara.pureweatherpro.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CityManageActivity$$ViewBinder<T extends CityManageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Binding is delegated to CityManageActivityBinding, built with the target, finder and source.
    return new CityManageActivityBinding<>(target, finder, source);
  }
}
