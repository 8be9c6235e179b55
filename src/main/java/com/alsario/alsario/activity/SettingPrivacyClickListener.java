/*
 * Privacy row in settings: a tap starts PrivacyActivity from the SettingActivity, with no extra
 * data.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class SettingPrivacyClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingPrivacyClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PrivacyActivity.start(activity);
    }
}
