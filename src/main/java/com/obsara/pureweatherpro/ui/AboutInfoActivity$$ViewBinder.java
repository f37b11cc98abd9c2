/*
 * Implements ButterKnife's ViewBinder for AboutInfoActivity by handing target, finder and source
 * to a new AboutInfoUnbinder, which it returns.
 */
package com.obsara.pureweatherpro.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AboutInfoActivity$$ViewBinder<T extends AboutInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new AboutInfoUnbinder<>(target, finder, source);
  }
}
