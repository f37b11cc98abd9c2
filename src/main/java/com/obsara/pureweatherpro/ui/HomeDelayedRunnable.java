/*
 * Opens the guide screen from the home activity when the runnable is run.
 */
package com.obsara.pureweatherpro.ui;

class HomeDelayedRunnable implements Runnable {
  HomeDelayedRunnable(HomeActivity homeActivity) {
    activity = homeActivity;
  }

  @Override
  public void run() {
    GuideActivity.start(activity);
  }

  final HomeActivity activity;
}
