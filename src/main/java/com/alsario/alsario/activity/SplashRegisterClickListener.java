/*
 * Leaves the splash screen for IdentifyActivity's discover entry and finishes the splash screen,
 * so pressing back does not return to it.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class SplashRegisterClickListener implements android.view.View.OnClickListener {

    final SplashMainActivity activity;

    SplashRegisterClickListener(SplashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IdentifyActivity.launchDiscover(activity);
        activity.finish();
    }
}
