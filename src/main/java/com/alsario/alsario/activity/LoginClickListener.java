/*
 * Sign-in button handler that hands each click to LoginActivity.attemptLogin, which performs the
 * login.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.attemptLogin();
    }
}
