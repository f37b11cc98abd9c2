package com.obsara.pureweatherpro.ui;

import android.view.View;

/**
 * Forwards every click to GuideActivity.onCheckBox2Click. The clicked view is ignored.
 */
class GuideCheckBox2ClickListener extends butterknife.internal.DebouncingOnClickListener {

  GuideCheckBox2ClickListener(GuideActivityBinding guideActivityBinding, final com.obsara.pureweatherpro.ui.GuideActivity guideActivity) {
    super();
    this.outerBinding = guideActivityBinding;
    activity = guideActivity;
  }

  @Override
  public void doClick(View view) {
    activity.onCheckBox2Click();
  }
  final com.obsara.pureweatherpro.ui.GuideActivity activity;
  final GuideActivityBinding outerBinding;
}
