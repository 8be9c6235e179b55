/*
 * Handler that switches MainActivity to the page given by a message's what value and updates the
 * tabs to match. Messages are ignored while viewPager is null.
 */
package com.alsario.alsario.activity;

import android.os.Handler;
import android.os.Message;

final class MainPageHandler extends Handler {
    final MainActivity activity;

    MainPageHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.activity.viewPager != null) {
            this.activity.viewPager.setCurrentItem(msg.what);
            MainActivity.updateTabs(this.activity, msg.what);
        }
    }
}
