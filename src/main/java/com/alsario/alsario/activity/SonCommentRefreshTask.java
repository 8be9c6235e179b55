/*
 * Runnable that, when run, shows SonCommentActivity's emoticon area through
 * setEmoticonVisible(true).
 */
package com.alsario.alsario.activity;

final class SonCommentRefreshTask implements Runnable {

    final SonCommentActivity activity;

    SonCommentRefreshTask(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setEmoticonVisible(true);
    }
}
