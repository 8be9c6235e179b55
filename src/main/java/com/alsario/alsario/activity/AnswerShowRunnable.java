/*
 * Runnable that, when run, makes the bottomShowLayout of the AnswerActivity it holds visible, and
 * keeps no other state.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class AnswerShowRunnable implements Runnable {

    final AnswerActivity activity;

    AnswerShowRunnable(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bottomShowLayout.setVisibility(View.VISIBLE);
    }
}
