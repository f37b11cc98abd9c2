/*
 * Drives the guide screen's background while the pager scrolls: each scroll callback blends the
 * colors of the current and next page, applies the result to the root layout and the navigation
 * bar, and then passes the scroll state to the activity for its page transition.
 */
package com.obsara.pureweatherpro.ui;

import android.os.Build;
import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
  com.obsara.pureweatherpro.helper.ColorEvaluator colorEvaluator;
  GuidePageChangeListener(GuideActivity guideActivity) {
    activity = guideActivity;
    colorEvaluator = new com.obsara.pureweatherpro.helper.ColorEvaluator();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Indexes wrap with modulo, so backgroundColors must be non-empty; with 4 colors, position 3
    // blends colors[3] toward colors[0].
    int backgroundFrom = activity.backgroundColors[position % activity.backgroundColors.length];
    int backgroundTo = activity.backgroundColors[(position + 1) % activity.backgroundColors.length];
    colorEvaluator.setStartColor(backgroundFrom)
        .setEndColor(backgroundTo)
        .setFraction(positionOffset);
    int curBackgroundColor = colorEvaluator.getColor();
    activity.mRootLayout.setBackgroundColor(curBackgroundColor);
    // Tint the navigation bar with the current background color
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      activity.getWindow().setNavigationBarColor(curBackgroundColor);
    activity.applyPageTransition(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  final GuideActivity activity;
}
