/*
 * Asks for confirmation before logout with a cancelable dialog. The OK button runs
 * LogoutConfirmClickListener and the cancel button runs LogoutCancelClickListener. Both receive
 * this listener, through which they reach the SettingActivity, and the dialog, so they can dismiss
 * it.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.EasyAlertDialog;

final class SettingLogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EasyAlertDialog mDialog = new EasyAlertDialog(activity);
        mDialog.setMessage(activity.getString(R.string.logo_out_str));
        mDialog.setMessageVisible(true);
        mDialog.setCancelable(true);
        mDialog.addPositiveButton(activity.getString(R.string.ok),
                new LogoutConfirmClickListener(this, mDialog));
        mDialog.addNegativeButton(activity.getString(R.string.cancel),
                new LogoutCancelClickListener(this, mDialog));
        // A dialog shown on a finishing activity can fail to attach to its window, so it is
        // skipped in that case.
        if (!activity.isFinishing()) {
            mDialog.show();
        }
    }
}
