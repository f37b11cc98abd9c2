package com.obsara.pureweatherpro.ui;

class BillingCallbackListener implements com.b.a.a.a.m {
    final HomeActivity activity;

    BillingCallbackListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void a(int what) {
        if (activity.isFinishing()) {
        }
    }

    @Override
    public void b(int what) {
        // Skips the refresh once the activity is finishing.
        if (!activity.isFinishing()) {
            // Only what == 291 passes true; c() always passes false.
            activity.refreshAsync(what == 291);
        }
    }

    @Override
    public void c(int what) {
        if (!activity.isFinishing()) {
            activity.refreshAsync(false);
        }
    }
}
