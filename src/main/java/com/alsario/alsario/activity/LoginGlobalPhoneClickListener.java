/*
 * Click handler on the login screen that opens GlobalPhoneActivity with LoginActivity as the
 * context.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class LoginGlobalPhoneClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginGlobalPhoneClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        GlobalPhoneActivity.launch(this.activity);
    }
}
