/*
 * Toggles NewPwActivity's password visibility on each click of the view this listener is set on.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class NewPwBackClickListener implements View.OnClickListener {

    final NewPwActivity activity;

    NewPwBackClickListener(NewPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.togglePasswordVisibility();
    }
}
