/*
 * Negative button of the used-phone dialog that IdentifyCallback shows. It focuses and empties the
 * phone field so another number can be typed, then dismisses the dialog.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.ui.dialog.EasyAlertDialog;

final class ChangePhoneClickListener implements View.OnClickListener {
    final IdentifyCallback identifyCallback;
    final EasyAlertDialog dialog;

    ChangePhoneClickListener(IdentifyCallback identifyCallback, EasyAlertDialog dialog) {
        this.identifyCallback = identifyCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.identifyCallback.activity.phoneInput.requestFocus();
        this.identifyCallback.activity.phoneInput.setText("");
        this.dialog.dismiss();
    }
}
