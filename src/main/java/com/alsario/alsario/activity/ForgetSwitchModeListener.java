/*
 * Switches the forgot-password screen between recovery by phone and by e-mail.
 */
package com.alsario.alsario.activity;

import android.view.View;

/**
 * Switches between recovering by phone and by e-mail.
 */
final class ForgetSwitchModeListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetSwitchModeListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flips the flag first, so updateInputMode rebuilds the input for the new mode.
        activity.isMobile = !activity.isMobile;
        activity.updateInputMode();
    }
}
