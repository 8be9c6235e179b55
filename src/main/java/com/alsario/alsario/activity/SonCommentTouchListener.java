/*
 * Touch listener that hides SonCommentActivity's emoticon area on any touch and returns false, so
 * the touched view still receives and handles the event.
 */
package com.alsario.alsario.activity;

import android.view.MotionEvent;
import android.view.View;

final class SonCommentTouchListener implements android.view.View.OnTouchListener {

    final SonCommentActivity activity;

    SonCommentTouchListener(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.setEmoticonVisible(false);
        return false;
    }
}
