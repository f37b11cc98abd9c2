// Stand-in for the licence library's LicenseChecker. There is no licence server here: every
// check is refused (dontAllow with NOT_LICENSED), so the app's licence check stays in force.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    public synchronized void onDestroy() {
    }
}
