/*
 * Hides the keyboard and the emoticon panel when the user starts dragging the chat list.
 */
package com.alsario.alsario.activity;

import android.widget.AbsListView;

final class P2PScrollListener implements AbsListView.OnScrollListener {

    final P2PMessageActivity activity;

    P2PScrollListener(P2PMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the start of a touch drag reacts, and fling, idle and every onScroll call are
            // ignored, so the panels close once per drag rather than on each scroll step.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.toggleKeyboard(false);
                activity.setEmoticonVisible(false);
                break;
        }
    }
}
