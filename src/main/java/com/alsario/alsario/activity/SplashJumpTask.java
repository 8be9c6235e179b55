/*
 * Runnable that picks the next screen after SplashActivity, finishing the splash in every branch.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.util.storage.CacheManager;

final class SplashJumpTask implements Runnable {

    final SplashActivity activity;

    SplashJumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // When cacheReady is set, the guide screen opens and the stored value is not read.
        if (activity.cacheReady) {
            GuideActivity.launch(activity);
            activity.finish();
        } else {
            // A non-empty getCache00 value is copied into AppContext as the session id before
            // MainActivity starts; without one, MainActivity starts on tab 1.
            if (!TextUtils.isEmpty(CacheManager.getInstance(activity).getCache00())) {
                AppContext.getInstance().sessionId = CacheManager.getInstance(activity).getCache00();
                MainActivity.startClearTask(activity);
                activity.finish();
            } else {
                MainActivity.startClearTaskWithTab(activity, 1);
                activity.finish();
            }

        }
    }
}
