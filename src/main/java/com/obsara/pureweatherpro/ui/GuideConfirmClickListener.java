/*
 * Forwards clicks on the guide confirm button to the activity's handler, after Butter Knife's
 * debouncing base class filters out rapid repeated clicks.
 */
package com.obsara.pureweatherpro.ui;

import android.view.View;

class GuideConfirmClickListener extends butterknife.internal.DebouncingOnClickListener {

  GuideConfirmClickListener(GuideActivityBinding guideActivityBinding, final GuideActivity guideActivity) {
    super();
    this.outerBinding = guideActivityBinding;
    activity = guideActivity;
  }

  @Override
  public void doClick(View view) {
    activity.onConfirmButtonClick();
  }
  final GuideActivity activity;
  final GuideActivityBinding outerBinding;
}
