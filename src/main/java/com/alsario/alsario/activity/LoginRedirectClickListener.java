/*
 * Positive button of the used-phone dialog that IdentifyCallback shows. It opens LoginActivity
 * with the typed phone number and dismisses the dialog.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.ui.dialog.EasyAlertDialog;

final class LoginRedirectClickListener implements View.OnClickListener {
    final IdentifyCallback identifyCallback;
    final EasyAlertDialog dialog;

    LoginRedirectClickListener(IdentifyCallback identifyCallback, EasyAlertDialog dialog) {
        this.identifyCallback = identifyCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // When the phone field is empty, no login screen opens, but the dialog still closes.
        if (!TextUtils.isEmpty(this.identifyCallback.activity.phoneInput.getText())) {
            LoginActivity.launchWithPhone(this.identifyCallback.activity, this.identifyCallback.activity.phoneInput.getText().toString());
        }
        this.dialog.dismiss();
    }
}
