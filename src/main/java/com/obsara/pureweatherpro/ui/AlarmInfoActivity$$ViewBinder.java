package com.obsara.pureweatherpro.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AlarmInfoActivity$$ViewBinder<T extends AlarmInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Binding is delegated to AlarmInfoActivityBinding, built with the target, finder and source.
    return new AlarmInfoActivityBinding<>(target, finder, source);
  }
}
