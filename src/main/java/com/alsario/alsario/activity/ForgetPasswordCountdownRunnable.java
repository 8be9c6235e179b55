package com.alsario.alsario.activity;

import com.alsario.alsario.R;

/**
 * Once-a-second tick of the resend countdown on the second recovery step; at zero the message
 * offers a new code and a tap on it resends.
 */
final class ForgetPasswordCountdownRunnable implements Runnable {
    final ForgetPassword2Activity activity;

    ForgetPasswordCountdownRunnable(ForgetPassword2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        if (activity.countdown <= 0) {
            // Reset for the next round. No tick is posted, so the countdown stops here.
            activity.countdown = ForgetPassword2Activity.countdownSeconds;
            ForgetPassword2Activity.stopCounting(activity);
            if (activity.msgText != null) {
                activity.msgText.setText(activity.getString(R.string.get_identifying_code_str));
            }
        } else {
            activity.updateCountdownText();
            // Re-posts itself once a second while seconds remain.
            activity.handler.postDelayed(this, 1000);
        }
    }
}
