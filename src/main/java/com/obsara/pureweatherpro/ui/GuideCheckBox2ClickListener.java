/*
 * Forwards clicks on the second guide check box to the activity's handler, after Butter Knife's
 * debouncing base class filters out rapid repeated clicks.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class GuideCheckBox2ClickListener extends butterknife.internal.DebouncingOnClickListener {

  GuideCheckBox2ClickListener(GuideActivityBinding guideActivityBinding, final GuideActivity guideActivity) {
    super();
    this.outerBinding = guideActivityBinding;
    activity = guideActivity;
  }

  @Override
  public void doClick(View view) {
    activity.onCheckBox2Click();
  }
  final GuideActivity activity;
  final GuideActivityBinding outerBinding;
}
