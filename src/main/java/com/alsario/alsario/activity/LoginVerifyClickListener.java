/*
 * Opens IdentifyActivity in mode 1, which IdentifyCallback sends on to RegisterActivity once the
 * code is verified.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class LoginVerifyClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginVerifyClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        IdentifyActivity.launch(this.activity, 1);
    }
}
