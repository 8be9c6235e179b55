package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.data.PassportManager;

/**
 * Sends a new code to the phone or e-mail once the countdown is over and no send is pending.
 */
final class ResendCodeClickListener implements View.OnClickListener {
    final ForgetPassword2Activity activity;

    ResendCodeClickListener(ForgetPassword2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both gates are needed. counting blocks during the countdown, and canResend blocks a
        // second tap while a send is pending.
        if (activity.counting || !activity.canResend) {
            return;
        }
        activity.canResend = false;
        // The code goes to whichever channel, phone or e-mail, the earlier step used.
        if (activity.isPhoneMode) {
            PassportManager.getInstance().sendSmsCode("sendSmsCode", activity.phone, activity.nation, activity.requestCallback);
        } else {
            PassportManager.getInstance().sendEmailCode("sendEmailCode", activity.email, activity.requestCallback);
        }
    }
}
