package com.alsario.alsario.activity;

import com.alsario.alsario.R;

/**
 * Once-a-second tick of the resend countdown on the second registration step; at zero the hint
 * offers a new code and a tap on it resends.
 */
final class Register2CountdownTask implements Runnable {
    final NewRegister2Activity activity;

    Register2CountdownTask(NewRegister2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.remainingSeconds--;
        // At zero the counter is reset for the next send and the task is not posted again, which
        // ends the loop.
        if (activity.remainingSeconds <= 0) {
            activity.remainingSeconds = NewRegister2Activity.COUNTDOWN_SECONDS;
            NewRegister2Activity.resetResending(activity);
            if (activity.msgView != null) {
                activity.msgView.setText(activity.getString(R.string.get_identifying_code_str));
            }
        } else {
            activity.showResendHint();
            // Reposts itself only while time remains.
            activity.handler.postDelayed(this, 1000);
        }
    }
}
