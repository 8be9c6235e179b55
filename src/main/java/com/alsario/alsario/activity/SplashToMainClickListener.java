package com.alsario.alsario.activity;

import android.view.View;

/**
 * Opens MainActivity on tab 1 through startClearTaskWithTab and then finishes the splash screen,
 * so it is not left behind in the back stack.
 */
final class SplashToMainClickListener implements android.view.View.OnClickListener {

    final SplashMainActivity activity;

    SplashToMainClickListener(SplashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.startClearTaskWithTab(activity, 1);
        activity.finish();
    }
}
