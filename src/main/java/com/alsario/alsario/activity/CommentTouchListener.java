/*
 * Hides the emoticon panel whenever the watched view is touched, and returns false so the touch
 * still reaches the view's normal handling.
 */
package com.alsario.alsario.activity;

import android.view.MotionEvent;
import android.view.View;

final class CommentTouchListener implements View.OnTouchListener {
    final CommentActivity activity;

    CommentTouchListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.setEmoticonPanelVisible(false);
        return false;
    }
}
