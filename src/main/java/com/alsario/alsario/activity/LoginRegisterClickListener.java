/*
 * Opens IdentifyActivity in mode 0, which IdentifyCallback sends on to NewPwActivity once the code
 * is verified.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        IdentifyActivity.launch(this.activity, 0);
    }
}
