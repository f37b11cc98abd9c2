/*
 * Binds the home screen's views into the activity's fields through Butter Knife and clears them on
 * unbind. No click listeners are attached here, so unbind only nulls the fields and the target.
 */
package com.obsara.pureweatherpro.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.widget.IndicatorView;
import com.obsara.pureweatherpro.widget.dynamic.DynamicWeatherView;

public class HomeActivityBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is absent or the view has a different type, so the layout must
   * keep all seven ids with these view classes.
   */
  protected HomeActivityBinding(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mDynamicView = finder.findRequiredViewAsType(source, R.id.sfv_dynamic_weather, "field 'mDynamicView'", DynamicWeatherView.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mTopCityTextView = finder.findRequiredViewAsType(source, R.id.tv_topCity, "field 'mTopCityTextView'", TextView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorView = finder.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorView.class);
    target.mHomeBG = finder.findRequiredViewAsType(source, R.id.home_bg, "field 'mHomeBG'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    target.mDynamicView = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mTopCityTextView = null;
    target.mViewPager = null;
    target.mIndicatorView = null;
    target.mHomeBG = null;
    target = null;
  }
}
