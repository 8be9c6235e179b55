/*
 * Weibo row in settings: a tap starts WeiboSettingActivity from the SettingActivity, passing
 * nothing else.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class SettingWeiboClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingWeiboClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WeiboSettingActivity.start(activity);
    }
}
