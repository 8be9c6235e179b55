/*
 * Posted by P2PTouchListener to scroll the chat list, which it reaches through the listener's
 * activity field.
 */
package com.alsario.alsario.activity;

import android.widget.ListView;

final class ScrollToBottomRunnable implements Runnable {
    final P2PTouchListener touchListener;

    ScrollToBottomRunnable(P2PTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void run() {
        ((ListView) touchListener.activity.listView.getRefreshableView()).setSelection(touchListener.activity.listView.getBottom());
    }
}
