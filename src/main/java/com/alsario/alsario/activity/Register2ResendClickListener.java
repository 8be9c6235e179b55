package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.data.PassportManager;

/**
 * Sends a new code once the countdown is over; the countdown starts again when it is sent.
 */
final class Register2ResendClickListener implements View.OnClickListener {
    final NewRegister2Activity activity;

    Register2ResendClickListener(NewRegister2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blocks repeated taps until a failed send or the end of the countdown clears it through
        // resetResending.
        if (activity.resending) {
            return;
        }
        activity.resending = true;
        PassportManager.getInstance().sendSmsCode("sendSmsCode", activity.phone, activity.nation, activity.listener);
    }
}
