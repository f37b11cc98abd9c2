/*
 * Binds a SearchCityActivity target by passing the target, finder and source to a
 * SearchCityUnbinder, which it returns.
 */
package com.obsara.pureweatherpro.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SearchCityActivity$$ViewBinder<T extends SearchCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new SearchCityUnbinder<T>(target, finder, source);
  }
}
