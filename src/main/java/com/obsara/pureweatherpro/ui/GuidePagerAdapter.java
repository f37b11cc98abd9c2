/*
 * Serves the guide pages straight from the activity's fragments list, so page count and order
 * follow that list, which must not change its order once pages exist.
 */
package com.obsara.pureweatherpro.ui;

import android.support.v4.app.Fragment;

class GuidePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
  public GuidePagerAdapter(GuideActivity guideActivity, android.support.v4.app.FragmentManager fm) {
    super(fm);
    activity = guideActivity;
  }

  @Override
  public int getCount() {
    return activity.fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return activity.fragments.get(position);
  }

  final GuideActivity activity;
}
