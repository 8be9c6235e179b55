/*
 * Confirm button of the logout dialog: it closes the dialog, then ends the session and restarts at
 * the main screen.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.view.View;

import com.alsario.alsario.thirdparty.leancloud.LeanCloudUtil;
import com.alsario.alsario.ui.dialog.EasyAlertDialog;
import com.alsario.alsario.callback.UserSession;

final class LogoutConfirmClickListener implements View.OnClickListener {
    final SettingLogoutClickListener parent;
    final EasyAlertDialog dialog;

    LogoutConfirmClickListener(SettingLogoutClickListener parent, EasyAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Activity settingActivity = parent.activity;
        // The setting activity is the context for every step, and the unsubscribe runs before
        // logout. MainActivity is started only after finish() has been called on the setting
        // screen.
        LeanCloudUtil.unsubscribeUser(settingActivity);
        UserSession.logout(settingActivity);
        settingActivity.finish();
        MainActivity.start(settingActivity);
    }
}
