/*
 * On each touch of the view it is set on, hides the emoticon panel and then, after 300 ms, scrolls
 * the chat list toward the bottom.
 */
package com.alsario.alsario.activity;

import android.view.MotionEvent;
import android.view.View;

final class P2PTouchListener implements View.OnTouchListener {

    final P2PMessageActivity activity;

    P2PTouchListener(P2PMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.setEmoticonVisible(false);
        activity.listView.postDelayed(new ScrollToBottomRunnable(this), 300);
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
