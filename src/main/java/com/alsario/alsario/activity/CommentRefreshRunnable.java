/*
 * When run, makes the comment activity's emoticon panel visible; it holds no state beyond that
 * activity.
 */
package com.alsario.alsario.activity;

final class CommentRefreshRunnable implements Runnable {
    private final CommentActivity activity;

    CommentRefreshRunnable(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setEmoticonPanelVisible(true);
    }
}
