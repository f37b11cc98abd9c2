/*
 * Copies the left and right edges of each guide text, image and units view, plus the pager width,
 * into fields on the activity.
 */
package com.obsara.pureweatherpro.ui;

class GuideViewMeasureRunnable implements Runnable {
  GuideViewMeasureRunnable(GuideActivity guideActivity) {
    activity = guideActivity;
  }

  @Override
  public void run() {
    activity.tv1Left = activity.mTv1.getLeft();
    activity.tv1Right = activity.mTv1.getRight();
    activity.tvT1Left = activity.mTvT1.getLeft();
    activity.tvT1Right = activity.mTvT1.getRight();
    activity.iv1Left = activity.mIv1.getLeft();
    activity.iv1Right = activity.mIv1.getRight();
    activity.tv2Left = activity.mTv2.getLeft();
    activity.tv2Right = activity.mTv2.getRight();
    activity.tvT2Left = activity.mTvT2.getLeft();
    activity.tvT2Right = activity.mTvT2.getRight();
    activity.iv2Left = activity.mIv2.getLeft();
    activity.iv2Right = activity.mIv2.getRight();
    activity.tv3Left = activity.mTv3.getLeft();
    activity.tv3Right = activity.mTv3.getRight();
    activity.tvT3Left = activity.mTvT3.getLeft();
    activity.tvT3Right = activity.mTvT3.getRight();
    activity.iv3Left = activity.mIv3.getLeft();
    activity.iv3Right = activity.mIv3.getRight();
    activity.tv4Left = activity.mTv4.getLeft();
    activity.tv4Right = activity.mTv4.getRight();
    activity.tvT4Left = activity.mTvT4.getLeft();
    activity.tvT4Right = activity.mTvT4.getRight();
    activity.tempUnitsLeft = activity.mTempUnits.getLeft();
    activity.tempUnitsRight = activity.mTempUnits.getRight();
    activity.pageWidth = activity.mViewPager.getWidth();
  }

  final GuideActivity activity;
}
