/*
 * Message-settings row in settings: a tap opens MessageSettingActivity from the SettingActivity
 * and passes no further state.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class SettingMessageClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingMessageClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MessageSettingActivity.start(activity);
    }
}
