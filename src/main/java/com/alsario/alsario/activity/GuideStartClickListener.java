/*
 * Leaves the guide on tap: it writes false to the cache flag set by setCache01, then launches the
 * login screen and finishes the guide.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.util.storage.CacheManager;

final class GuideStartClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CacheManager.getInstance(activity).setCache01(false);
        LoginActivity.launch(activity);
        activity.finish();
    }
}
