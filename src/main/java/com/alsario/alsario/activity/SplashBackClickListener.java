/*
 * Click listener that sends a click on its view to SplashMainActivity.onBackPressed, so it acts
 * like the system back key.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class SplashBackClickListener implements android.view.View.OnClickListener {

    final SplashMainActivity activity;

    SplashBackClickListener(SplashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
