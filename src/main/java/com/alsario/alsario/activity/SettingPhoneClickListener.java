/*
 * Phone row in settings, built like the email row. It is ignored until userInfo exists, then opens
 * identity verification for the mobile number on file, or else the new-number screen. Both use
 * type 2 and pass the user's nation value.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

final class SettingPhoneClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingPhoneClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.userInfo != null) {
            if (!TextUtils.isEmpty(activity.userInfo.mobile)) {
                IdentifyActivity.launchWithAccount(activity, 2, activity.userInfo.realMobile, activity.userInfo.mobile, activity.userInfo.nation);
            } else {
                NewPhoneEmailActivity.launch(activity, 2, activity.userInfo.nation);
            }
        }
    }
}
