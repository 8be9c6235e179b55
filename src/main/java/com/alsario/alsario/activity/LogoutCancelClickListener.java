/*
 * Cancel button of the logout confirmation dialog: it only dismisses the dialog and leaves the
 * session as it was. The parent listener is stored but never read here.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.ui.dialog.EasyAlertDialog;

final class LogoutCancelClickListener implements View.OnClickListener {
    final SettingLogoutClickListener parent;
    final EasyAlertDialog dialog;

    LogoutCancelClickListener(SettingLogoutClickListener parent, EasyAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
