package com.alsario.alsario.activity;

import android.view.ViewTreeObserver;

/**
 * Builds the tabs once the feature header has been laid out and its height is known.
 */
final class FeatureHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FeatureDetailActivity activity;

    FeatureHeaderLayoutListener(FeatureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed before building so the tabs are built once; a global layout listener is
        // otherwise called again on every later layout pass.
        activity.headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        FeatureDetailActivity.setupTabs(activity);
    }
}
