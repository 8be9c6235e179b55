/*
 * Periodic notice check for MainActivity. Each run asks NoticeDataManager for notices with the
 * current session id and sends the replies to the activity's dataCallback. It then reposts itself
 * on the activity's handler, so the loop runs until it is removed from that handler.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.NoticeDataManager;
import com.alsario.alsario.logger.Logger;

final class MainCheckRunnable implements Runnable {
    final MainActivity activity;

    MainCheckRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        Logger.info("MainActivity", "runnable run ");
        NoticeDataManager.getInstance().checkNotice("check", AppContext.getInstance().getSessionId(), this.activity.dataCallback);
        // poll again in 30 seconds
        this.activity.handler.postDelayed(this, 30000L);
    }
}
