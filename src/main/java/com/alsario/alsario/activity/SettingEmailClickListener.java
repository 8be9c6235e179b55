/*
 * Email row in settings. Nothing happens until userInfo is loaded. With an email on file, it opens
 * identity verification for that address; otherwise it opens the screen for adding a new one, both
 * with type 3.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

final class SettingEmailClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingEmailClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.userInfo != null) {
            if (!TextUtils.isEmpty(activity.userInfo.email)) {
                IdentifyActivity.launchWithAccount(activity, 3, activity.userInfo.realEmail, activity.userInfo.email, null);
            } else {
                NewPhoneEmailActivity.launch(activity, 3, null);
            }
        }
    }
}
