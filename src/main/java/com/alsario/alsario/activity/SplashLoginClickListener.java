/*
 * Click listener that opens LoginActivity through launchWithFlags with false and then finishes
 * SplashMainActivity, taking it off the back stack.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class SplashLoginClickListener implements android.view.View.OnClickListener {

    final SplashMainActivity activity;

    SplashLoginClickListener(SplashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity.launchWithFlags(activity, false);
        activity.finish();
    }
}
