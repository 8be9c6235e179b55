/*
 * Password row in settings: a tap launches PasswordActivty with the SettingActivity as its only
 * argument.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class SettingPasswordClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingPasswordClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PasswordActivty.launch(activity);
    }
}
