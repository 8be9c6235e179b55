/*
 * Drives the once-a-second countdown on the activity's code button. It reposts itself on the
 * activity's handler and shares the countdown value, the button and the handler with
 * NewPhoneEmailActivity.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.R;

final class CountdownRunnable implements Runnable {

    final NewPhoneEmailActivity activity;

    CountdownRunnable(NewPhoneEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Once the count drops below zero, the button is restored and the counter reloaded, so the
        // next start counts the full span again. For example, with a start value of 3 the button
        // shows 3, 2, 1 and 0, and the fifth run resets it.
        if (activity.countdown < 0) {
            activity.handler.removeCallbacks(activity.countdownTask);
            activity.codeButton.setEnabled(true);
            activity.codeButton.setText(activity.getResources().getString(R.string.get_identifying_code_str));
            activity.codeButton.setTextColor(activity.getResources().getColor(R.color.white));
            activity.codeButton.setBackgroundResource(R.drawable.selector_btn_purple_shape);
            activity.countdown = NewPhoneEmailActivity.countdownSeconds;
        } else {
            activity.showCountdown();
            activity.countdown--;
            activity.handler.postDelayed(this, 1000);
        }
    }
}
