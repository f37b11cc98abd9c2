package com.obsara.pureweatherpro.ui;

import android.view.View;

/**
 * Forwards every click to GuideActivity.onCheckBox2Click. The clicked view is ignored.
 */
class GuideCheckBox2ClickListener extends butterknife.a.a_2 {

  GuideCheckBox2ClickListener(GuideActivityBinding guideActivityBinding, final com.obsara.pureweatherpro.ui.GuideActivity guideActivity) {
    super();
    this.outerBinding = guideActivityBinding;
    activity = guideActivity;
  }

  @Override
  public void a(View view) {
    activity.onCheckBox2Click();
  }
  final com.obsara.pureweatherpro.ui.GuideActivity activity;
  final GuideActivityBinding outerBinding;
}
