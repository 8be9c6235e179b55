/*
 * Runs a once-per-second countdown on the identify screen's handler. It reposts itself until
 * countdown drops below zero, then restores the code button's text, color and background and
 * resets countdown to countdownSeconds.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.R;

final class CountdownTask implements Runnable {
    final IdentifyActivity activity;

    CountdownTask(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from N, the else branch runs N+1 times (N down to 0) before this branch. For
        // example, N = 60 gives 61 ticks one second apart.
        if (activity.countdown < 0){
            activity.handler.removeCallbacks(activity.countdownTask);
            activity.identifyView.setEnabled(true);
            activity.identifyView.setText(activity.getResources().getString(R.string.get_identifying_code_str));
            activity.identifyView.setTextColor(activity.getResources().getColor(R.color.white));
            activity.identifyView.setBackgroundResource(R.drawable.selector_btn_purple_shape);
            activity.countdown = IdentifyActivity.countdownSeconds;
        }
        else{
            activity.showCountdown();
            activity.countdown--;
            activity.handler.postDelayed(this, 1000);
        }
    }
}
