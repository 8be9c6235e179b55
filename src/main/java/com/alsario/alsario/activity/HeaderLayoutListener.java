package com.alsario.alsario.activity;

import android.view.ViewTreeObserver;

/**
 * Builds the pager once the header has been laid out and its height is known.
 */
final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TopicDetail2Activity activity;

    HeaderLayoutListener(TopicDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed before the pager is set up so it runs once, not on every later layout pass.
        activity.headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        TopicDetail2Activity.setupPager(activity);
    }
}
